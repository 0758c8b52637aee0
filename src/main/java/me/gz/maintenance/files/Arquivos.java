/*
 * Creates any of three plugin data files that are missing on disk by extracting the bundled
 * resource, printing a console message and reloading the matching configuration object through
 * ConfigUtils.ForceLoad. The resource paths and messages come from a string table filled during
 * class initialization, which in turn reads the integer table, so both must be built before
 * FileCheck runs. FileCheck also relies on main's file and configuration fields already being set.
 */
package me.gz.maintenance.files;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.gz.maintenance.main;

import org.bukkit.Bukkit;

public class Arquivos 
{
    /**
     * Shared index and parameter table read by every other method here, including the decoders, so
     * it must be filled before anything else.
     */
    private static int[] intConstants;
    /**
     * Resource paths and console messages, always addressed through intConstants; an entry is null
     * when its cipher decoder failed.
     */
    private static String[] strings;

    static
    {
        // Order matters: initStrings sizes its array and chooses indices from intConstants, and
        // the decoders read intConstants too, so swapping these calls would throw a
        // NullPointerException during class initialization.
        initIntConstants();
        initStrings();
    }

    private static void initIntConstants() 
    {
        intConstants = new int[8];
        intConstants[0] = (0xde ^ 0x95) & ~(0x15 ^ 0x5e);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 3 ^ 0xe ^ (0x85 ^ 0x8c);
        intConstants[5] = 67 + 116 - 129 + 98 ^ 65 + 78 - 82 + 96;
        intConstants[6] = 0xc6 ^ 0xc0;
        intConstants[7] = 0x41 ^ 0x6a ^ (0xa9 ^ 0x8a);
    }

    public static void FileCheck()
    {
        // isZero turns a false exists() into true, so each block runs only for an absent file;
        // files already on disk are neither overwritten nor reloaded here.
        if (isZero(main.file.exists() ? 1 : 0))
        {
                // The replace flag passed to saveResource is derived from intConstants[0] rather
                // than written as a literal.
                main.getInstance().saveResource(strings[intConstants[0]], intConstants[0] != 0);
                Bukkit.getConsoleSender().sendMessage(strings[intConstants[1]]);
                // Reloads so the in-memory configuration matches the file just written; ForceLoad
                // discards any load error, so a failure here goes unreported.
                ConfigUtils.ForceLoad(main.file, main.filecfg);
        }

        if (isZero(main.user.exists() ? 1 : 0))
        {
                main.getInstance().saveResource(strings[intConstants[2]], intConstants[0] != 0);
                Bukkit.getConsoleSender().sendMessage(strings[intConstants[3]]);
                ConfigUtils.ForceLoad(main.user, main.cfgUser);
        }
        if (isZero(main.status.exists() ? 1 : 0))
        {
                main.getInstance().saveResource(strings[intConstants[4]], intConstants[0] != 0);
                Bukkit.getConsoleSender().sendMessage(strings[intConstants[5]]);
                ConfigUtils.ForceLoad(main.status, main.cfgStatus);
        }
    }

    private static void initStrings() 
    {
        strings = new String[intConstants[6]];
        strings[intConstants[0]] = xorDecode("", "");
        strings[intConstants[1]] = xorDecode("", "");
        strings[intConstants[2]] = cipherDecrypt("", "");
        strings[intConstants[3]] = cipherDecrypt("", "");
        strings[intConstants[4]] = desDecrypt("", "");
        strings[intConstants[5]] = xorDecode("", "");
    }
    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at
     * the running index modulo the key length, so the key repeats cyclically across the message.
     */
    private static String xorDecode(String encodedMessage, String key) 
    {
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
    /**
     * Hashes the UTF-8 key with MessageDigest to get the key bytes and initializes the cipher with
     * intConstants[2], which equals Cipher.DECRYPT_MODE (2); any exception is printed and null is
     * returned instead of a string.
     */
    private static String cipherDecrypt(String encodedMessage, String key) 
    {
        try
        {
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
            // Arrays.copyOf truncates or zero-pads the digest to intConstants[7] bytes to form the
            // DES key.
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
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

    private static boolean isZero(int value) 
    {
        return value == 0;
    }
}
