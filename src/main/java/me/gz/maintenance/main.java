/*
 * Serves as the plugin entry point. It keeps the instance other classes fetch through getInstance
 * and exposes three File and YAML configuration pairs as public static fields. Static blocks run
 * in textual order at class load: intConstants first, then the first two strings, then each File
 * with its loaded configuration. The configurations therefore exist before onEnable. onEnable
 * stores the instance before ConfigUtils, Arquivos and Initialization run, because
 * Initialization.Init reads it.
 */
package me.gz.maintenance;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.gz.maintenance.files.Arquivos;
import me.gz.maintenance.files.ConfigUtils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {

    /**
     * Uses the same digest-trimmed DES key scheme as the command class, with the key length taken
     * from intConstants[7]. It prints the error and returns null on failure.
     */
    private static String decryptDes(String str, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static void initIntConstants() {
        intConstants = new int[8];
        intConstants[0] = (0xf8 ^ 0xbc) & ~(0x2c ^ 0x68);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 8 ^ 0xc;
        intConstants[5] = 124 + 26 - 25 + 3 ^ 107 + 33 - 117 + 110;
        intConstants[6] = 0x18 ^ 2 ^ (0xa0 ^ 0xbc);
        intConstants[7] = 0xf2 ^  0xc5 ^ (0xb5 ^ 0x8a);
    }

    /**
     * Base64-decodes str and XORs each char with the secret's chars in rotation, starting at index
     * intConstants[0].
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

    public static main getInstance() {
        return instance;
    }

    public static File file;
    public static FileConfiguration filecfg;

    public static File user;
    public static FileConfiguration cfgUser;

    public static File status;
    public static FileConfiguration cfgStatus;

    /**
     * The instance is set first so that the helpers called below can reach the plugin through
     * getInstance.
     */
    @Override
    public void onEnable() {
        instance = this;
        ConfigUtils.onEnable();
        Arquivos.FileCheck();
        Initialization.Init();
    }

    @Override
    public void onDisable() {
        ConfigUtils.onDisable();
    }

    /**
     * This stays null until onEnable runs, so getInstance returns null before the plugin is
     * enabled.
     */
    private static main instance;

    private static final String[] strings = new String[6];
    /**
     * Declared without an initializer, so the array assigned by the first static block is kept.
     */
    private static int[] intConstants;

    static {
        initIntConstants();
    }

    static {
        initStrings();
    }

    private static void initStrings() {
        strings[0] = decryptDes(
                "",
                ""
        );
        strings[1] = decryptXor(
                "",
                ""
        );
    }

    static {
        // Each File is built from a parent-path string and a child-name string. loadConfiguration
        // yields an empty configuration when the file is absent.
        file = new File(strings[0], strings[1]);
        filecfg = YamlConfiguration.loadConfiguration(file);

        // These four names are decoded here rather than in initStrings, each just before the File
        // that uses it.
        strings[2] = decryptXor(
                "",
                ""
        );
        strings[3] = decryptXor(
                "",
                ""
        );
        user = new File(strings[2], strings[3]);
        cfgUser = YamlConfiguration.loadConfiguration(user);

        strings[4] = decryptXor(
                "",
                ""
        );
        strings[5] = decryptXor(
                "",
                ""
        );
        // The third pair is built the same way, with strings[4] as the parent path and strings[5]
        // as the file name.
        status = new File(strings[4], strings[5]);
        cfgStatus = YamlConfiguration.loadConfiguration(status);
    }

}
