package me.gz.maintenance.files;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Shared helpers for playing a sound to a player, saving and loading configuration files, and
 * printing startup and shutdown banners to the console. Static initialization builds intConstants
 * first and then messages, whose decoders depend on it. SaveFile reports a failure with a console
 * message, while SoundExecute and ForceLoad drop failures silently. messages[intConstants[0]] is
 * the prefix of the save error, entries at intConstants 1 to 3 are printed by onEnable and entries
 * at 4 to 6 by onDisable.
 */
public class ConfigUtils 
{
    /**
     * Index and parameter table; must exist before initMessages and the decoders run.
     */
    private static int[] intConstants;
    /**
     * Console texts indexed through intConstants; an entry may be null if its cipher decoder
     * failed.
     */
    private static String[] messages;

    static
    {
        initIntConstants();
        initMessages();
    }

    private static void initIntConstants() 
    {
        intConstants = new int[9];
        intConstants[0] = (18 + 202 - 14 + 19 ^ 185 + 182 - 320 + 150) & (0x96 ^ 0xb9 ^ (0x8a ^ 0x81) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x7a ^ 0x7e;
        intConstants[5] = 28 + 38 - -19 + 43 ^ 119 + 50 - 96 + 60;
        intConstants[6] = 0x51 ^ 0x57;
        intConstants[7] = 0x7a ^ 0x7d;
        intConstants[8] = 16 + 60 - 51 + 102 ^ (0x62 ^ 0x15);
    }

    public static void SoundExecute(Player player, String sound)
    {
        try
        {
            // Sound.valueOf throws IllegalArgumentException for a name that is not a Sound
            // constant; the catch below ignores it, so an unknown name just plays nothing. Volume
            // is 10 and pitch 1 at the player's own position.
            player.playSound(player.getLocation(), Sound.valueOf(sound), 10, 1);
        }
        catch (Exception e)
        {
            return;
        }
    }

    public static void SaveFile(File file, FileConfiguration files)
    {
        try 
        {
            files.save(file);
        } 
        catch (Exception e)
        {
            // The console line is the stored prefix followed by the exception's toString, so the
            // caller is never told and must not assume the file was written.
            Bukkit.getConsoleSender().sendMessage(new StringBuilder(messages[intConstants[0]]).append(e).toString());
        }
    }

    public static void ForceLoad(File file, FileConfiguration files)
    {
        try
        {
            // Any exception, including a missing file or invalid YAML, is swallowed; the caller
            // cannot tell whether the configuration was actually loaded.
            files.load(file);
        }
        catch(Exception e)
        {return;}
    }

    private static void initMessages() 
    {
        // Sized by intConstants[7]; indices intConstants[0] to [6] below fill the entries.
        messages = new String[intConstants[7]];
        messages[intConstants[0]] = cipherDecrypt("", "");
        messages[intConstants[1]] = cipherDecrypt("", "");
        messages[intConstants[2]] = xorDecode("", "");
        messages[intConstants[3]] = cipherDecrypt("", "");
        messages[intConstants[4]] = cipherDecrypt("", "");
        messages[intConstants[5]] = cipherDecrypt("", "");
        messages[intConstants[6]] = desDecrypt("", "");
    }

    public static void onEnable()
    {
        // The three startup lines are sent in index order.
        Bukkit.getConsoleSender().sendMessage(messages[intConstants[1]]);
        Bukkit.getConsoleSender().sendMessage(messages[intConstants[2]]);
        Bukkit.getConsoleSender().sendMessage(messages[intConstants[3]]);
    }

    public static void onDisable()
    {
        // The three shutdown lines are sent in index order.
        Bukkit.getConsoleSender().sendMessage(messages[intConstants[4]]);
        Bukkit.getConsoleSender().sendMessage(messages[intConstants[5]]);
        Bukkit.getConsoleSender().sendMessage(messages[intConstants[6]]);
    }
    private static String xorDecode(String encodedMessage, String key) 
    {
        // Base64-decodes to UTF-8 text, then XORs each character with the key character at the
        // running index modulo the key length, cycling through the key.
        String decodedString = new String(Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder message = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : decodedString.toCharArray()) 
        {
            message.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(message);
    }
    private static String cipherDecrypt(String encodedMessage, String key) 
    {
        try
        {
            // The key bytes are a MessageDigest hash of the UTF-8 key; intConstants[2] is 2, the
            // value of Cipher.DECRYPT_MODE. Any failure is printed and null is returned.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(String encodedMessage, String key) 
    {
        try 
        {
            // The digest is cut or zero-padded by Arrays.copyOf to intConstants[8] bytes before
            // becoming the DES key; decryption then matches cipherDecrypt.
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], desKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            return null;
        }
    }
}
