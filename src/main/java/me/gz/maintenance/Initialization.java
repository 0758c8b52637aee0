/*
 * Registers the plugin's two event listeners and binds an executor to one command once the plugin
 * instance exists. Static initializers run in textual order. The first fills intConstants, so
 * decrypt can pass intConstants[2] (2, Cipher.DECRYPT_MODE) to the cipher. The second fills
 * strings[0], the command name. Init must run only after main.getInstance() returns the plugin,
 * which main.onEnable arranges.
 */
package me.gz.maintenance;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.gz.maintenance.commands.Global;
import me.gz.maintenance.listeners.PlayerJoin;
import me.gz.maintenance.listeners.PlayerLogin;

import org.bukkit.Bukkit;

public class Initialization {

    /**
     * Hashes the secret's UTF-8 bytes into a Blowfish key, Base64-decodes str and decrypts it. Any
     * exception is printed and null is returned, so callers can receive null.
     */
    private static String decrypt(String str, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        initIntConstants();
    }

    private static final String[] strings = new String[1];

    /**
     * Each listener instance is registered against the plugin returned by main.getInstance().
     * strings[0] must name a command the plugin declares.
     */
    public static void Init(){
        Bukkit.getPluginManager().registerEvents(new PlayerLogin(), main.getInstance());
        Bukkit.getPluginManager().registerEvents(new PlayerJoin(), main.getInstance());
        main.getInstance().getCommand(strings[0]).setExecutor(new Global());
    }

    static {
        strings[0] = decrypt(
        "",
        ""
        );
    }

    /**
     * There is no initializer here, so the array assigned by the earlier static block survives. An
     * initializer on this line would run after that block and overwrite it.
     */
    private static int[] intConstants;

    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = (0x34 ^ 0x4c ^ (0x1b ^ 0x50)) & (153 + 166 - 153 + 25 ^ 64 + 65 - 70 + 81 ^ -" ".length());
        intConstants[1] = " ".length();
        // This is 2, which decrypt passes to cipher.init as the mode.
        intConstants[2] = "  ".length();
    }

}
