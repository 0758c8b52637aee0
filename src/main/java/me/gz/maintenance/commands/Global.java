/*
 * Handles the plugin's main command. A sender without the permission in strings[0] gets a
 * configured message. A call with one to three arguments is routed by its first argument to one of
 * five Functions handlers. Any other argument count prints a configured list of lines. Permission
 * nodes, config keys, placeholders and sub-command names all come from strings, which the static
 * blocks fill at class load. intConstants is filled first because every decrypt helper reads it.
 */
package me.gz.maintenance.commands;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.gz.maintenance.fucs.Functions;
import me.gz.maintenance.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Global implements CommandExecutor {

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    /**
     * Hashes the secret and trims or zero-pads the digest with Arrays.copyOf to intConstants[8]
     * bytes as the DES key. It then decrypts the Base64-decoded input, and any failure is printed
     * and yields null.
     */
    private static String decryptDes(String str, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The entries serve as argument-count bounds and as indices into strings. Entries 1 to 3 are
     * 1, 2 and 3, taken from the lengths of one-, two- and three-space strings.
     */
    private static void initIntConstants() {
        intConstants = new int[13];
        intConstants[0] = (0x3e ^ 0x5e ^ (2 ^ 0x6b)) & (164 + 104 - 130 + 28 ^ 98 + 8 - 67 + 136 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 8 ^ 0x47 ^ (0xcf ^ 0x84);
        intConstants[5] = 0xb ^ 0xe;
        intConstants[6] = 0x9a ^ 0x9c;
        intConstants[7] = 0x35 ^ 0x12 ^ (0x6f ^ 0x4f);
        intConstants[8] = 0x6c ^ 0x68 ^ (0x6 ^ 0xa);
        intConstants[9] = 0xfb ^ 0x88 ^ (0x1b ^ 0x61);
        intConstants[10] = 0xbb ^ 0xb1;
        intConstants[11] = 0x77 ^ 0x7c;
        intConstants[12] = 0xee ^ 0x94 ^ (0x7 ^ 0x71);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The check is true when the sender lacks the permission. The message at config key
        // strings[1] is sent with every occurrence of strings[2] replaced by strings[3].
        if(isZero(sender.hasPermission(strings[0]) ? 1 : 0)){
            sender.sendMessage(main.filecfg.getString(strings[intConstants[1]]).replace(strings[intConstants[2]], strings[intConstants[3]]));
        }else{
            // Accepts argument counts from 1 to 3 inclusive. For example, 0 or 4 arguments fall
            // through to the line list below.
            if(isLessOrEqual(args.length, intConstants[3]) && !isLessThan(args.length, intConstants[1])){
                String subCommand;
                // sub-commands are matched by hash code first, then by exact name
                switch ((subCommand = args[intConstants[0]].toLowerCase()).hashCode()) {
                    // Each label is the hashCode of a lower-cased sub-command name. Because a hash
                    // alone can collide, equals confirms the match, and a mismatch breaks out
                    // without sending anything.
                    case -934641255:
                        if (isZero(subCommand.equals(strings[intConstants[7]]) ? 1 : 0)) {
                            break;
                        }
                        Functions.Reload(sender, args);
                        break;
                    case -934610812:
                        if (isZero(subCommand.equals(strings[intConstants[8]]) ? 1 : 0)) {
                            break;
                        }
                        Functions.Remover(sender, args);
                        break;
                    case 3551:
                        if (isZero(subCommand.equals(strings[intConstants[9]]) ? 1 : 0)) {
                            break;
                        }
                        Functions.On(sender, args);
                        break;
                    case 96417:
                        if (isZero(subCommand.equals(strings[intConstants[10]]) ? 1 : 0)) {
                            break;
                        }
                        Functions.Add(sender, args);
                        break;
                    case 109935:
                        if (isZero(subCommand.equals(strings[intConstants[11]]) ? 1 : 0)) {
                            break;
                        }
                        Functions.Off(sender, args);
                        break;
                    // An unrecognised first argument sends nothing and falls through to the common
                    // return.
                    default:
                        break;
                }
            }else{
                // Reads the string list at config key strings[4], and each line is sent with
                // strings[5] replaced by strings[6]. A path with no list gives an empty list, so
                // nothing is sent.
                Iterator<String> iterator = main.filecfg.getStringList(strings[intConstants[4]]).iterator();

                while(!isZero(iterator.hasNext() ? 1 : 0)) {
                    final String line = iterator.next();
                    sender.sendMessage(line.replace(strings[intConstants[5]], strings[intConstants[6]]));
                }
            }
        }
        // The same value is returned on every path. Bukkit shows the command's usage text when
        // this is false, so the choice applies equally after every branch.
        return intConstants[0] != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Base64-decodes str and reads it as UTF-8, then XORs each char with the secret's char at a
     * cycling index. For example, with a 3-char secret, chars 0, 1, 2 and 3 use key positions n%3,
     * that is 0, 1, 2 and 0, counting from intConstants[0].
     */
    private static String decryptXor(String str, String secret) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] charArray = secret.toCharArray();
        int n = intConstants[0];
        for (final char c : str.toCharArray()) {
            stringBuilder.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(stringBuilder);
    }

    static {
        initIntConstants();
    }

    private static final String[] strings = new String[12];
    /**
     * There is no initializer here, so the array set by the static block above keeps its value. By
     * contrast, strings is created before initStrings runs.
     */
    private static int[] intConstants;

    /**
     * Works like decryptDes, but it uses the full digest as the key and names the cipher from the
     * string argument. It returns null on any exception.
     */
    private static String decryptDefault(String str, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        initStrings();
    }

    /**
     * Each slot is filled by one of the three helpers. A slot whose helper fails holds null, and
     * onCommand later reads it through an index stored in intConstants.
     */
    private static void initStrings() {
        strings[0] = decryptDefault(
                "",
                ""
        );
        strings[1] = decryptDefault(
                "",
                ""
        );
        strings[2] = decryptDes(
                "",
                ""
        );
        strings[3] = decryptDes(
                "",
                ""
        );
        strings[4] = decryptDes(
                "",
                ""
        );
        strings[5] = decryptDes(
                "",
                ""
        );
        strings[6] = decryptDefault(
                "",
                ""
        );
        strings[7] = decryptXor(
                "",
                ""
        );
        strings[8] = decryptDefault(
                "",
                ""
        );
        strings[9] = decryptXor(
                "",
                ""
        );
        strings[10] = decryptXor(
                "",
                ""
        );
        strings[11] = decryptDes(
                "",
                ""
        );
    }

}
