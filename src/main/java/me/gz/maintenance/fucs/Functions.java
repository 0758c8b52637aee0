/*
 * Handles the maintenance commands: adding and removing names on a stored access list, switching
 * maintenance on or off after a per-second countdown, and reloading the plugin. Each command
 * method checks the argument count, answers with messages read from main.filecfg, and writes
 * changes back through main.cfgUser or main.cfgStatus followed by ConfigUtils.SaveFile. The keys
 * and placeholder pairs those methods use come from string tables filled in static initializers.
 * Those initializers fill the integer tables first, before the code that reads the tables runs.
 * The On and Off countdowns are scheduled BukkitRunnable tasks that share the static countdown
 * slot, so starting either one stops whichever countdown was started before it, even one of the
 * other kind.
 */
package me.gz.maintenance.fucs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.gz.maintenance.files.ConfigUtils;
import me.gz.maintenance.main;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Functions {
/*=========================================================ADD============================================================*/
    public static void Add(CommandSender sender, String[] args) {

        // Passes only when args.length equals intConstants[0], which is "  ".length(), so two: at
        // most two and not fewer. args[1] (intConstants[2] is one) is read as the name. Any other
        // count, such as one or three, falls to the usage branch below.
        if(lessOrEqual(args.length,intConstants[0]) && !isLess(args.length,intConstants[0])){
            // Names are kept lowercased, so the membership test and the later add both use the
            // lowercased argument; a name typed as Steve and as steve is the same entry.
            List<String> list = main.cfgUser.getStringList(stringConstants[intConstants[22]]);

                // Already listed: only a reply is sent and nothing is saved, so this command never
                // adds the same name twice.
                if(isNonZero(list.contains(args[intConstants[2]].toLowerCase()) ? 1:0)) {
                    sender.sendMessage(main.filecfg.getString(stringConstants[intConstants[23]])
                            .replace(stringConstants[intConstants[24]], stringConstants[intConstants[25]]));
                } else if (isNull(Bukkit.getPlayer(args[intConstants[2]]))) {
                    // Reached when the name is not listed and no online player matches it, so the
                    // name is added and only the sender is told.
                    list.add(args[intConstants[2]].toLowerCase());
                    sender.sendMessage(main.filecfg.getString(stringConstants[intConstants[26]])
                            .replace(stringConstants[intConstants[27]], stringConstants[intConstants[28]]));
                    // The list is stored back under the list key and only then saved, so the file
                    // receives the updated list.
                    main.cfgUser.set(stringConstants[intConstants[29]], list);
                    ConfigUtils.SaveFile(main.user, main.cfgUser);
                } else {

                    // Online-player branch: the target is told about the change before the list is
                    // updated. Bukkit.getPlayer is called again for each use, so each call repeats
                    // the name lookup.
                    Bukkit.getPlayer(args[intConstants[2]]).sendMessage(main.filecfg.getString(stringConstants[intConstants[30]])
                            .replace(stringConstants[intConstants[31]], stringConstants[intConstants[32]]));

                    // The sound name read from filecfg must match a Sound constant exactly, since
                    // Sound.valueOf throws IllegalArgumentException for any other text. It plays
                    // at the player's own location with volume 10 and pitch 1.
                    Bukkit.getPlayer(args[intConstants[2]]).playSound(Bukkit.getPlayer(args[intConstants[2]]).getLocation()
                            , Sound.valueOf(main.filecfg.getString(stringConstants[intConstants[33]])), 10, 1);

                    // The boolean is turned into 1 or 0 so the int helper can test it. Only a
                    // player sender gets a sound, because the cast to Player would fail for the
                    // console.
                    if(isNonZero(sender instanceof Player? 1:0)) {
                        ConfigUtils.SoundExecute((Player) sender, main.filecfg.getString(stringConstants[intConstants[34]]));
                    }
                    sender.sendMessage(main.filecfg.getString(stringConstants[intConstants[35]])
                            .replace(stringConstants[intConstants[36]], stringConstants[intConstants[37]]));
                    // The list changes only after every message in this branch has been sent.
                    list.add(args[intConstants[2]].toLowerCase());
                    main.cfgUser.set(stringConstants[intConstants[38]], list);
                    ConfigUtils.SaveFile(main.user, main.cfgUser);
                }
        }else {
            // Wrong argument count: every line of the configured usage list is sent with one
            // placeholder replaced.
            for (String line: main.filecfg.getStringList(stringConstants[intConstants[18]])) {
                sender.sendMessage(line.replace(stringConstants[intConstants[19]] ,stringConstants[intConstants[20]]));
            }
            if(isNonZero(sender instanceof Player? 1:0)) {
                // Here the sound argument is a string from the constant table itself, not a value
                // read from filecfg as in the branches above.
                ConfigUtils.SoundExecute((Player) sender, stringConstants[intConstants[21]]);
            }
        }
    }
/*=========================================================ON============================================================*/

    public static void On(CommandSender sender, String[] args) {

        // Any argument after the first, meaning args.length of two or more, shows usage; zero or
        // one argument goes on.
        if(isGreater(args.length,intConstants[2])){
            for (String line: main.filecfg.getStringList(stringConstants[intConstants[47]])) {
                sender.sendMessage(line.replace(stringConstants[intConstants[48]] ,stringConstants[intConstants[49]]));
            }
        }else {
            // Maintenance is already on in cfgStatus: the sender only gets a reply, and any
            // running countdown is left alone.
            if (isNonZero(main.cfgStatus.getBoolean(stringConstants[intConstants[50]])? 1:0)){
                sender.sendMessage(main.filecfg.getString(stringConstants[intConstants[51]])
                        .replace(stringConstants[intConstants[52]],stringConstants[intConstants[53]]));
            }else {
                // Counts down once per second, then enables maintenance and kicks players not on the list;
                // a countdown still running is cancelled so that only the new one runs
                if (isNotNull(countdown)) countdown.cancel();
                (countdown = new BukkitRunnable() {
                    // Keys and placeholders read by run. They are filled once in the static block
                    // below and indexed through onInts.
                    private static String[] onStrings;
                    // Index and count values for this task. They must be filled before onStrings,
                    // which is sized by onInts[29] and indexed through onInts.
                    private static int[] onInts;
                    // Starting count read from filecfg when the task object is built. Static
                    // initialization of this class has finished by then, so both tables are ready.
                    int secondsLeft = main.filecfg.getInt(onStrings[onInts[0]]);

                    static {
                        // This order matters, because onXorDecode and both decrypt helpers also
                        // read onInts.
                        initOnInts();
                        initOnStrings();
                    }

                    // Base64-decodes the data as UTF-8 text, then XORs each character with the key
                    // character at keyIndex modulo the key length. keyIndex and i start from the
                    // same entry and move together, so the key repeats along the data. With a
                    // three-character key and both counters starting at zero, the character at
                    // position 4 uses key character 4 % 3 = 1.
                    private static String onXorDecode(String data, String key) {
                        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                        StringBuilder sb = new StringBuilder();
                        char[] keyChars = key.toCharArray();
                        int keyIndex = onInts[0];
                        char[] chars = data.toCharArray();
                        int length = chars.length;

                        int i = onInts[0];
                        while (onIsLess(i, length)) {
                            char ch = chars[i];
                            // The XOR works on single UTF-16 chars, so the result is exactly as
                            // long as the Base64-decoded text.
                            sb.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
                            keyIndex++;
                            i++;

                        }
                        return String.valueOf(sb);
                    }

                    // Plain comparison helpers used by run and onXorDecode in place of inline
                    // operators.
                    private static boolean onIsGreater(int a, int b) {
                        return a > b;
                    }

                    // Fills onStrings at indices held in onInts, each slot through one of the
                    // three decode helpers. run reads the slots by the same indices, so both
                    // tables must stay in step.
                    private static void initOnStrings() {
                        // Every index assigned below must stay under onInts[29], or the array
                        // store throws and class initialization fails.
                        onStrings = new String[onInts[29]];
                        onStrings[onInts[0]] = onDecryptDigest("", "");
                        onStrings[onInts[2]] = onDecryptDigest("", "");
                        onStrings[onInts[3]] = onDecryptDigest("", "");
                        onStrings[onInts[4]] = onXorDecode("", "");
                        onStrings[onInts[5]] = onDecryptDigest("", "");
                        onStrings[onInts[6]] = onDecryptDigest("", "");
                        onStrings[onInts[7]] = onDecryptDigest("", "");
                        onStrings[onInts[8]] = onDecryptDigest("", "");
                        onStrings[onInts[9]] = onDecryptDes("", "");
                        onStrings[onInts[10]] = onDecryptDes("", "");
                        onStrings[onInts[11]] = onDecryptDes("", "");
                        onStrings[onInts[12]] = onDecryptDigest("", "");
                        onStrings[onInts[13]] = onXorDecode("", "");
                        onStrings[onInts[14]] = onDecryptDes("", "");
                        onStrings[onInts[15]] = onXorDecode("", "");
                        onStrings[onInts[16]] = onXorDecode("", "");
                        onStrings[onInts[17]] = onDecryptDigest("", "");
                        onStrings[onInts[18]] = onDecryptDigest("", "");
                        onStrings[onInts[19]] = onDecryptDigest("", "");
                        onStrings[onInts[20]] = onDecryptDigest("", "");
                        onStrings[onInts[21]] = onXorDecode("", "");
                        onStrings[onInts[22]] = onDecryptDes("", "");
                        onStrings[onInts[23]] = onDecryptDigest("", "");
                        onStrings[onInts[24]] = onDecryptDigest("", "");
                        onStrings[onInts[25]] = onXorDecode("", "");
                        onStrings[onInts[26]] = onXorDecode("", "");
                        onStrings[onInts[27]] = onDecryptDigest("", "");
                        onStrings[onInts[28]] = onDecryptDes("", "");
                    }

                    private static boolean onIsLess(int a, int b) {
                        return a < b;
                    }

                    // onInts[1] is -1, onInts[2] is 1 and onInts[3] is 2, all from string lengths.
                    // The other entries serve as indices into onStrings, and onInts[29] sizes it.
                    private static void initOnInts() {
                        onInts = new int[30];
                        onInts[0] = (0xec ^ 0x8d) & ~(0x4b ^ 0x2a);
                        // -1 is the lower bound of the countdown test in run, so the count 0 is
                        // still shown before maintenance is enabled.
                        onInts[1] = -" ".length();
                        onInts[2] = " ".length();
                        onInts[3] = "  ".length();
                        onInts[4] = "   ".length();
                        onInts[5] = 0x7b ^ 0x7f;
                        onInts[6] = 3 + 22 - -119 + 3 ^ 14 + 97 - 5 + 44;
                        onInts[7] = 0x27 ^ 0x21;
                        onInts[8] = 0x3a ^ 0x3d;
                        onInts[9] = 121 + 35 - 144 + 164 ^ 69 + 73 - -5 + 37;
                        onInts[10] = 147 + 134 - 127 + 26 ^ 105 + 95 - 94 + 83;
                        onInts[11] = 0x6e ^ 0x64;
                        onInts[12] = 0x83 ^ 0xb2 ^ (0x98 ^ 0xa2);
                        onInts[13] = 111 + 19 - 79 + 84 ^ 80 + 42 - 112 + 129;
                        onInts[14] = 0xa2 ^ 0xaf;
                        onInts[15] = 0x49 ^ 0x50 ^ (0x33 ^ 0x24);
                        onInts[16] = 0x24 ^ 0x2b;
                        onInts[17] = 0xf7 ^ 0xaa ^ (0x2f ^ 0x62);
                        onInts[18] = 0x6b ^ 0x7a;
                        onInts[19] = 0x64 ^ 0x45 ^ (0x3d ^ 0xe);
                        onInts[20] = 62 + 210 - 196 + 137 ^ 114 + 134 - 150 + 100;
                        onInts[21] = 0x27 ^ 0x33;
                        onInts[22] = 0x38 ^ 0x2d;
                        onInts[23] = 0x5e ^ 0x48;
                        onInts[24] = 0x69 ^ 0x55 ^ (0xae ^ 0x85);
                        onInts[25] = 0x73 ^ 0x6b;
                        onInts[26] = 0xb ^ 0x12;
                        onInts[27] = 137 + 1 - 60 + 76 ^ 78 + 25 - 64 + 89;
                        onInts[28] = 0x6f ^ 0x61 ^ (0x24 ^ 0x31);
                        onInts[29] = 0x4e ^ 0x52;
                    }

                    private static boolean onIsNonZero(int a) {
                        return a != 0;
                    }

                    // Hashes the key text and uses Arrays.copyOf to trim or zero-pad the digest to
                    // onInts[9] bytes as a DES key, then decrypts the Base64-decoded data.
                    // onInts[3] is 2, the value of Cipher.DECRYPT_MODE. Any exception is printed
                    // and null is returned, so a failed entry leaves a null slot in onStrings.
                    private static String onDecryptDes(String data, String key) {
                        try {
                            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), onInts[9]), "DES");
                            Cipher cipher = Cipher.getInstance("DES");
                            cipher.init(onInts[3], secretKey);
                            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return null; }

                    // Same steps as onDecryptDes, but the whole digest becomes the key, and the
                    // key and cipher algorithms come from the given names instead of being fixed
                    // to DES.
                    private static String onDecryptDigest(String data, String key) {
                        try {
                            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
                            Cipher cipher = Cipher.getInstance("");
                            cipher.init(onInts[3], secretKey);
                            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return null; }

                    private static boolean onIsZero(int a) {
                        return a == 0;
                    }

                    // The scheduler calls this once per second. While secondsLeft is at least 0,
                    // it shows the count and decrements it; the first call that finds it below 0
                    // enables maintenance and stops the task. With a configured start of 3, calls
                    // show 3, 2, 1 and 0, and the fifth call, about five seconds after scheduling,
                    // enables maintenance.
                    public void run() {
                        if (onIsGreater(secondsLeft, onInts[1])) {
                            // Only a sender that is not a player, such as the console, gets the
                            // per-second text message; players see the count through the titles
                            // below.
                            if(onIsZero(sender instanceof Player? 1:0)) {

                                sender.sendMessage(main.filecfg.getString(onStrings[onInts[2]])
                                        .replace(onStrings[onInts[3]], onStrings[onInts[4]])
                                        .replace(onStrings[onInts[5]], String.valueOf(secondsLeft)));
                            }

                            for (Player player : Bukkit.getOnlinePlayers()) {
                                // The title and the subtitle each get one placeholder replaced
                                // with a fixed text and another replaced with the current count.
                                player.sendTitle(main.filecfg.getString(onStrings[onInts[6]])
                                                .replace(onStrings[onInts[7]], onStrings[onInts[8]])
                                                .replace(onStrings[onInts[9]], String.valueOf(secondsLeft)),

                                        main.filecfg.getString(onStrings[onInts[10]]).replace(onStrings[onInts[11]], onStrings[onInts[12]])
                                                .replace(onStrings[onInts[13]], String.valueOf(secondsLeft)));

                                ConfigUtils.SoundExecute(player, main.filecfg.getString(onStrings[onInts[14]]));
                            }
                            // Decrements by onInts[2], which is 1.
                            secondsLeft -= onInts[2];
                        } else {
                            // Status is set and saved before the online players are checked
                            // against the list.
                            main.cfgStatus.set(onStrings[onInts[15]], true);
                            ConfigUtils.SaveFile(main.status, main.cfgStatus);
                            sender.sendMessage(main.filecfg.getString(onStrings[onInts[16]])
                                    .replace(onStrings[onInts[17]], onStrings[onInts[18]]));

                            // The list is read at the moment maintenance starts, so a name added
                            // by Add during the countdown is honoured.
                            List<String> list = main.cfgUser.getStringList(onStrings[onInts[19]]);

                            for (Player player : Bukkit.getOnlinePlayers()) {
                                // Names are lowercased to match how Add and Remover store them. A
                                // listed player stays and gets a message and a sound; any other
                                // player is kicked with the configured message.
                                if(onIsNonZero(list.contains(player.getName().toLowerCase()) ? 1:0)){
                                    player.sendMessage(main.filecfg.getString(onStrings[onInts[20]])
                                            .replace(onStrings[onInts[21]], onStrings[onInts[22]]));
                                    ConfigUtils.SoundExecute(player, main.filecfg.getString(onStrings[onInts[23]]));
                                }else {
                                    player.kickPlayer(main.filecfg.getString(onStrings[onInts[24]])
                                            .replace(onStrings[onInts[25]], onStrings[onInts[26]])
                                            .replace(onStrings[onInts[27]], onStrings[onInts[28]]));
                                }
                            }
                            // Stops further scheduler calls; countdown still points to this
                            // finished task until another command replaces it.
                            cancel();
                        }
                    }
                }).runTaskTimer(main.getInstance(), intConstants[2] * 20L, intConstants[2] * 20L);
            }
        }
    }

/*=========================================================Off============================================================*/
    public static void Off(CommandSender sender, String[] args) {


        // Same argument rule as On: more than one argument shows usage.
        if(isGreater(args.length,intConstants[2])){
            for (String line: main.filecfg.getStringList(stringConstants[intConstants[39]])) {
                sender.sendMessage(line.replace(stringConstants[intConstants[40]] ,stringConstants[intConstants[41]]));
            }
        }else {
            // Maintenance is already off: a player sender hears a sound, then the sender gets the
            // reply, and no countdown starts.
            if(isZero(main.cfgStatus.getBoolean(stringConstants[intConstants[42]])? 1:0)) {
                if(isNonZero(sender instanceof Player? 1:0)) {
                    ConfigUtils.SoundExecute((Player) sender, main.filecfg.getString(stringConstants[intConstants[43]]));
                }
                sender.sendMessage(main.filecfg.getString(stringConstants[intConstants[44]])
                        .replace(stringConstants[intConstants[45]], stringConstants[intConstants[46]]));
            }else{

                    // Counts down once per second, then disables maintenance;
                    // a countdown still running is cancelled so that only the new one runs
                    if (isNotNull(countdown)) countdown.cancel();
                    (countdown = new BukkitRunnable() {
                        // Keys and placeholders read by run, filled by initOffStrings.
                        private static String[] offStrings;
                        // This is read when the task object is created. It works even though
                        // offInts is declared on the next line, because static fields are set
                        // before any instance field initializer runs.
                        int secondsLeft = main.filecfg.getInt(offStrings[offInts[0]]);
                        private static int[] offInts;

                        static {
                            // initOffInts must run first, since initOffStrings and the decode
                            // helpers index through offInts.
                            initOffInts();
                            initOffStrings();
                        }

                        // Unlike the enable task, this one always sends the per-second message to
                        // the console, whoever issued the command. With a start of 2, calls show
                        // 2, 1 and 0, and the fourth call turns maintenance off.
                        public void run() {
                            if (offIsGreater(secondsLeft, offInts[1])) {

                                Bukkit.getConsoleSender().sendMessage(main.filecfg.getString(offStrings[offInts[2]])
                                        .replace(offStrings[offInts[3]], offStrings[offInts[4]])
                                        .replace(offStrings[offInts[5]], String.valueOf(secondsLeft)));

                                for (Player player : Bukkit.getOnlinePlayers()) {
                                    player.sendTitle(main.filecfg.getString(offStrings[offInts[6]])
                                                    .replace(offStrings[offInts[7]], offStrings[offInts[8]])
                                                    .replace(offStrings[offInts[9]], String.valueOf(secondsLeft)),

                                            main.filecfg.getString(offStrings[offInts[10]]).replace(offStrings[offInts[11]], offStrings[offInts[12]])
                                                    .replace(offStrings[offInts[13]], String.valueOf(secondsLeft)));

                                    ConfigUtils.SoundExecute(player, main.filecfg.getString(offStrings[offInts[14]]));

                                }
                                secondsLeft-=offInts[2];
                            } else {
                                // Final call: every online player gets the message and the
                                // configured sound at volume 20 and pitch 1, and no one is kicked.
                                for (Player player : Bukkit.getOnlinePlayers()) {
                                    player.sendMessage(main.filecfg.getString(offStrings[offInts[15]])
                                            .replace(offStrings[offInts[16]], offStrings[offInts[17]]));

                                    player.playSound(player.getLocation(), Sound.valueOf(
                                            main.filecfg.getString(offStrings[offInts[18]])), 20, 1);
                                }
                                // The flag is cleared and saved after the messages, and the task
                                // then cancels itself.
                                main.cfgStatus.set(offStrings[offInts[19]], false);
                                ConfigUtils.SaveFile(main.status, main.cfgStatus);
                                cancel();
                            }
                        }

                        // Hashes the key text into a secret key, decrypts the Base64-decoded data
                        // in mode offInts[3] (2, Cipher.DECRYPT_MODE) and returns UTF-8 text. On
                        // any exception it prints the stack trace and returns null.
                        private static String offDecryptDigest(String data, String key) {
                            try {
                                SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
                                Cipher cipher = Cipher.getInstance("");
                                cipher.init(offInts[3], secretKey);
                                return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            return null; }

                        // offInts[1] is -1, offInts[2] is 1 and offInts[3] is 2, all from string
                        // lengths. offInts[20] sizes offStrings, and the other entries index it.
                        private static void initOffInts() {
                            offInts = new int[21];
                            offInts[0] = (0x7d ^ 0x1e) & ~(0x4a ^ 0x29);
                            offInts[1] = -" ".length();
                            offInts[2] = " ".length();
                            offInts[3] = "  ".length();
                            offInts[4] = "   ".length();
                            offInts[5] = 0x8a ^ 0x95 ^ (0xbc ^ 0xa7);
                            offInts[6] = 0x36 ^ 0x3e ^ (0x38 ^ 0x35);
                            offInts[7] = 0xfa ^ 0xbb ^ (0x30 ^ 0x77);
                            offInts[8] = 0x4e ^ 0x50 ^ (0x2e ^ 0x37);
                            offInts[9] = 0x44 ^ 0x4c;
                            offInts[10] = 0xad ^ 0xa4;
                            offInts[11] = 0x17 ^ 0x1d;
                            offInts[12] = 0xa5 ^ 0x95 ^ (0xbd ^ 0x86);
                            offInts[13] = 33 + 132 - 70 + 43 ^ 32 + 132 - 79 + 49;
                            offInts[14] = 0x2a ^ 0x34 ^ (0x36 ^ 0x25);
                            offInts[15] = 0x4c ^ 0x1a ^ (0x71 ^ 0x29);
                            offInts[16] = 2 ^ 0xd;
                            offInts[17] = 0xe ^ 0x1e ^ (0x98 ^ 0xb9) & ~(0xbd ^ 0x9c);
                            offInts[18] = 0 ^ 0x6b ^ (0x2b ^ 0x51);
                            offInts[19] = 0x1f ^ 0xd;
                            offInts[20] = 145 + 186 - 315 + 174 ^ 32 + 5 - -73 + 63;
                        }

                        // Same cyclic-key XOR as onXorDecode: the data is Base64-decoded first,
                        // then each character is XORed with key character keyIndex % key length.
                        private static String offXorDecode(String data, String key) {
                            data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                            StringBuilder sb = new StringBuilder();
                            char[] keyChars = key.toCharArray();
                            int keyIndex = offInts[0];
                            char[] chars = data.toCharArray();
                            int length = chars.length;

                            int i = offInts[0];
                            while (offIsLess(i, length)) {
                                char ch = chars[i];
                                sb.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
                                keyIndex++;
                                i++;

                            }
                            return String.valueOf(sb);
                        }

                        private static boolean offIsGreater(int a, int b) {
                            return a > b;
                        }

                        private static boolean offIsLess(int a, int b) {
                            return a < b;
                        }

                        // DES variant: Arrays.copyOf cuts or zero-pads the digest to offInts[9]
                        // bytes before it becomes the key; a failure prints the trace and yields
                        // null.
                        private static String offDecryptDes(String data, String key) {
                            try {
                                SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), offInts[9]), "DES");
                                Cipher cipher = Cipher.getInstance("DES");
                                cipher.init(offInts[3], secretKey);
                                return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            return null; }

                        private static boolean offIsZero(int a) {
                            return a == 0;
                        }

                        // Slots are filled at indices held in offInts, and the array length
                        // offInts[20] bounds all of them.
                        private static void initOffStrings() {
                            offStrings = new String[offInts[20]];
                            offStrings[offInts[0]] = offDecryptDigest("", "");
                            offStrings[offInts[2]] = offDecryptDigest("", "");
                            offStrings[offInts[3]] = offXorDecode("", "");
                            offStrings[offInts[4]] = offDecryptDigest("", "");
                            offStrings[offInts[5]] = offDecryptDes("", "");
                            offStrings[offInts[6]] = offDecryptDes("", "");
                            offStrings[offInts[7]] = offDecryptDes("", "");
                            offStrings[offInts[8]] = offDecryptDigest("", "");
                            offStrings[offInts[9]] = offDecryptDigest("", "");
                            offStrings[offInts[10]] = offDecryptDes("", "");
                            offStrings[offInts[11]] = offDecryptDes("", "");
                            offStrings[offInts[12]] = offXorDecode("", "");
                            offStrings[offInts[13]] = offDecryptDigest("", "");
                            offStrings[offInts[14]] = offXorDecode("", "");
                            offStrings[offInts[15]] = offDecryptDes("", "");
                            offStrings[offInts[16]] = offXorDecode("", "");
                            offStrings[offInts[17]] = offXorDecode("", "");
                            offStrings[offInts[18]] = offDecryptDes("", "");
                            offStrings[offInts[19]] = offDecryptDigest("", "");
                        }
                    }).runTaskTimer(main.getInstance(), intConstants[2] * 20L, intConstants[2] * 20L);
            }
        }
    }
/*=========================================================Remover============================================================*/

    public static void Remover(CommandSender sender, String[] args) {


        // Same check as Add: exactly two arguments, the second being the name.
        if(lessOrEqual(args.length,intConstants[0]) && !isLess(args.length,intConstants[0])){
                // The name is not listed: the sender only gets a reply, and nothing is saved.
                if(isZero(main.cfgUser.getStringList(stringConstants[intConstants[4]]).contains(args[intConstants[2]].toLowerCase()) ? 1:0)) {
                    sender.sendMessage(main.filecfg.getString(stringConstants[intConstants[5]])
                            .replace(stringConstants[intConstants[6]], stringConstants[intConstants[7]]));

                } else {

                    // An online target is told and hears a sound; an offline name is removed
                    // without any notice to it.
                    if (isNotNull(Bukkit.getPlayer(args[intConstants[2]]))) {
                        Bukkit.getPlayer(args[intConstants[2]]).sendMessage(main.filecfg.getString(stringConstants[intConstants[8]])
                                .replace(stringConstants[intConstants[9]], stringConstants[intConstants[10]]));

                        Bukkit.getPlayer(args[intConstants[2]]).playSound(Bukkit.getPlayer(args[intConstants[2]]).getLocation()
                                , Sound.valueOf(main.filecfg.getString(stringConstants[intConstants[11]])), 10, 1);
                    }
                    if(isNonZero(sender instanceof Player? 1:0)) {
                        // As in the usage branches, the sound name here is a table string, not a
                        // filecfg lookup.
                        ConfigUtils.SoundExecute((Player) sender, stringConstants[intConstants[12]]);
                    }
                    List<String> list = main.cfgUser.getStringList(stringConstants[intConstants[13]]);
                    // List.remove(Object) drops only the first entry equal to the lowercased name.
                    list.remove(args[intConstants[2]].toLowerCase());
                    sender.sendMessage(main.filecfg.getString(stringConstants[intConstants[14]])
                            .replace(stringConstants[intConstants[15]], stringConstants[intConstants[16]]));
                    // Stored back and saved, as in Add, so the removal reaches the user file.
                    main.cfgUser.set(stringConstants[intConstants[17]], list);
                    ConfigUtils.SaveFile(main.user, main.cfgUser);
                }
        }else {
            // Usage lines are sent with one placeholder replaced.
            for (String line: main.filecfg.getStringList(stringConstants[intConstants[1]])) {
                sender.sendMessage(line.replace(stringConstants[intConstants[2]] ,stringConstants[intConstants[0]]));
            }

            if(isNonZero(sender instanceof Player? 1:0)) {
                ConfigUtils.SoundExecute((Player) sender, stringConstants[intConstants[3]]);
            }
        }
    }
/*=========================================================Reload============================================================*/

    public static void Reload(CommandSender sender, String[] args) {

        // More than one argument shows usage; otherwise the plugin is restarted.
        if(isGreater(args.length,intConstants[2])){
            for (String line: main.filecfg.getStringList(stringConstants[intConstants[54]])) {
                sender.sendMessage(line.replace(stringConstants[intConstants[55]] ,stringConstants[intConstants[56]]));
            }
        }else {
                // The plugin is looked up by a name from the constant table. Disabling and then
                // enabling it runs its onDisable and onEnable in that order.
                Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin(stringConstants[intConstants[57]]);
                Bukkit.getPluginManager().disablePlugin(plugin);
                Bukkit.getPluginManager().enablePlugin(plugin);
                // The reply is sent after the restart and reads filecfg as it stands at that
                // point.
                sender.sendMessage(main.filecfg.getString(stringConstants[intConstants[58]])
                        .replace(stringConstants[intConstants[59]], stringConstants[intConstants[60]]));
        }
    }

    /**
     * Index and count values built by initIntConstants. intConstants[0] (2) is both the argument
     * count that Add and Remover need and the cipher mode, and intConstants[2] (1) is the position
     * of the name in args.
     */
    private static int[] intConstants;
    /**
     * Keys and placeholders for filecfg, cfgUser and cfgStatus; a slot holds null where its
     * decryption failed.
     */
    private static String[] stringConstants;
    // The enable or disable countdown started last
    private static BukkitRunnable countdown;

    // Constant tables are decoded once when the class loads
    static {
        // intConstants comes first, because initStringConstants sizes its array with
        // intConstants[61] and every decode helper reads intConstants.
        initIntConstants();
        initStringConstants();
    }

    /**
     * Base64-decodes the data, then XORs each character with the key character at keyIndex modulo
     * the key length. Both counters start from intConstants[1] and advance together, so the key
     * cycles along the data.
     */
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] chars = data.toCharArray();
        int length = chars.length;

        int i = intConstants[1];
        while (isLess(i, length)) {
            char ch = chars[i];
            sb.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;

        }
        return String.valueOf(sb);
    }

    /**
     * Builds a secret key from the digest of the key text, decrypts the Base64-decoded data with
     * mode intConstants[0] (2, Cipher.DECRYPT_MODE) and returns UTF-8 text. Any exception is
     * printed and null is returned.
     */
    private static String decryptDigest(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[0], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null; }

    /**
     * Like decryptDigest but fixed to DES: the digest is trimmed or zero-padded by Arrays.copyOf
     * to intConstants[8] bytes before it becomes the key.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[0], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null; }

    /**
     * Plain int comparisons that the command methods and xorDecode use in place of inline
     * operators.
     */
    private static boolean isGreater(int a, int b) {
        return a > b;
    }
    private static boolean isLess(int a, int b) {
        return a < b;
    }
    private static boolean isZero(int a) {
        return a == 0;
    }
    private static boolean lessOrEqual(int a, int b) {
        return a <= b;
    }

    /**
     * Callers pass booleans through a ternary as 1 or 0, so isNonZero tests for true and isZero
     * tests for false.
     */
    private static boolean isNonZero(int a) {
        return a != 0;
    }
    /**
     * Null tests used on Bukkit.getPlayer results and on the countdown slot.
     */
    private static boolean isNull(Object a) {
        return a == null;
    }
    private static boolean isNotNull(Object a) {
        return a != null;
    }

    /**
     * Fills the index table that initStringConstants and every command method read.
     * intConstants[61] sizes stringConstants, and most other entries are indices into it.
     */
    private static void initIntConstants(){
        intConstants = new int[62];
        // Two, from a string length; it is used as the required argument count and as the decrypt
        // mode.
        intConstants[0] = "  ".length();
        intConstants[1] = (0x63 ^ 0xe ^ (0x48 ^ 0x62)) & (29 + 87 - 86 + 191 ^ 74 + 151 - 112 + 41 ^ -" ".length());
        intConstants[2] = " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x25 ^ 0x1e ^ (0x4e ^ 0x71);
        intConstants[5] = 0xba ^ 0xbf;
        intConstants[6] = 0x60 ^ 0x66;
        intConstants[7] = 0x44 ^ 0x43;
        intConstants[8] = 78 + 55 - 107 + 153 ^ 172 + 148 - 255 + 122;
        intConstants[9] = 0x4d ^ 0x44;
        intConstants[10] = 103 + 20 - 65 + 147 ^ 155 + 20 - 119 + 143;
        intConstants[11] = 118 + 143 - 111 + 53 ^ 107 + 127 - 102 + 60;
        intConstants[12] = 0x8e ^ 0xa8 ^ (0xb1 ^ 0x9b);
        intConstants[13] = 0x95 ^ 0x98;
        intConstants[14] = 0x7f ^ 0x71;
        intConstants[15] = 158 + 141 - 178 + 44 ^ 91 + 69 - 64 + 74;
        intConstants[16] = 0xf ^ 0x1f;
        intConstants[17] = 0x63 ^ 0x72;
        intConstants[18] = 0xa8 ^ 0x94 ^ (0x29 ^ 7);
        intConstants[19] = 0xba ^ 0xa9;
        intConstants[20] = 55 + 46 - -31 + 81 ^ 90 + 117 - 183 + 169;
        intConstants[21] = 0x89 ^ 0x9e ^ "  ".length();
        intConstants[22] = 0x94 ^ 0x82;
        intConstants[23] = 0x16 ^ 0x52 ^ (0x4d ^ 0x1e);
        intConstants[24] = 0xdb ^ 0xc3;
        intConstants[25] = 0x1a ^ 3;
        intConstants[26] = 0xb1 ^ 0xab;
        intConstants[27] = 0xfb ^ 0xc4 ^ (0x87 ^ 0xa3);
        intConstants[28] = 0x47 ^ 0x54 ^ (0x2c ^ 0x23);
        intConstants[29] = 71 + 106 - 61 + 15 ^ 7 + 36 - 42 + 157;
        intConstants[30] = 0xcd ^ 0xad ^ (0x52 ^ 0x2c);
        intConstants[31] = 0xdf ^ 0xc0;
        intConstants[32] = 0x2f ^ 0x1f ^ (8 ^ 0x18);
        intConstants[33] = 0x5b ^ 0x2b ^ (0x16 ^ 0x47);
        intConstants[34] = 30 + 146 - 128 + 126 ^ 5 + 83 - 15 + 67;
        intConstants[35] = 160 + 10 - 28 + 26 ^ 27 + 49 - 17 + 80;
        intConstants[36] = 0x67 ^ 0x62 ^ (0xa5 ^ 0x84);
        intConstants[37] = 0x71 ^ 0x54;
        intConstants[38] = 0x85 ^ 0xa3;
        intConstants[39] = 0x44 ^ 0x16 ^ (2 ^ 0x77);
        intConstants[40] = 0x7b ^ 0x53;
        intConstants[41] = 0x27 ^ 0x67 ^ (0x24 ^ 0x4d);
        intConstants[42] = 3 + 50 - -91 + 35 ^ 4 + 132 - 17 + 34;
        intConstants[43] = 0x6b ^ 0x3c ^ (0xba ^ 0xc6);
        intConstants[44] = 0x28 ^ 4;
        intConstants[45] = 0x6d ^ 0x40;
        intConstants[46] = 0x9f ^ 0xb1;
        intConstants[47] = 0xb3 ^ 0x9c;
        intConstants[48] = 0x46 ^ 0x76;
        intConstants[49] = 83 + 14 - -40 + 27 ^ 30 + 28 - -68 + 23;
        intConstants[50] = 0x29 ^ 0x1b;
        intConstants[51] = 3 ^ 0x30;
        intConstants[52] = 179 + 100 - 164 + 130 ^ 8 + 3 - -40 + 142;
        intConstants[53] = 0x98 ^ 0xad;
        intConstants[54] = 0xa2 ^ 0x94;
        intConstants[55] = 2 ^ 0x35;
        intConstants[56] = 0x6e ^ 0x44 ^ (0x2c ^ 0x3e);
        intConstants[57] = 0x34 ^ 0xd;
        intConstants[58] = 0xe ^ 0x34;
        intConstants[59] = 0x7a ^ 0x41;
        intConstants[60] = 0x66 ^ 0x5a;
        intConstants[61] = 0x66 ^ 0x5b;
    }
    /**
     * Fills stringConstants at the indices held in intConstants, each slot through one of the
     * three decode helpers. A decrypt helper that fails leaves null in its slot, while an
     * exception from xorDecode is not caught and stops class initialization.
     */
    private static void initStringConstants(){
        stringConstants = new String[intConstants[61]];
        stringConstants[intConstants[1]] = decryptDigest("", "");
        stringConstants[intConstants[2]] = decryptDigest("", "");
        stringConstants[intConstants[0]] = xorDecode("", "");
        stringConstants[intConstants[3]] = xorDecode("", "");
        stringConstants[intConstants[4]] = decryptDigest("", "");
        stringConstants[intConstants[5]] = decryptDes("", "");
        stringConstants[intConstants[6]] = xorDecode("", "");
        stringConstants[intConstants[7]] = decryptDigest("", "");
        stringConstants[intConstants[8]] = xorDecode("", "");
        stringConstants[intConstants[9]] = decryptDes("", "");
        stringConstants[intConstants[10]] = decryptDes("", "");
        stringConstants[intConstants[11]] = decryptDigest("", "");
        stringConstants[intConstants[12]] = xorDecode("", "");
        stringConstants[intConstants[13]] = decryptDigest("", "");
        stringConstants[intConstants[14]] = decryptDes("", "");
        stringConstants[intConstants[15]] = decryptDes("", "");
        stringConstants[intConstants[16]] = decryptDes("", "");
        stringConstants[intConstants[17]] = xorDecode("", "");
        stringConstants[intConstants[18]] = xorDecode("", "");
        stringConstants[intConstants[19]] = decryptDes("", "");
        stringConstants[intConstants[20]] = xorDecode("", "");
        stringConstants[intConstants[21]] = decryptDes("", "");
        stringConstants[intConstants[22]] = xorDecode("", "");
        stringConstants[intConstants[23]] = decryptDigest("", "");
        stringConstants[intConstants[24]] = xorDecode("", "");
        stringConstants[intConstants[25]] = decryptDigest("", "");
        stringConstants[intConstants[26]] = decryptDigest("", "");
        stringConstants[intConstants[27]] = xorDecode("", "");
        stringConstants[intConstants[28]] = xorDecode("", "");
        stringConstants[intConstants[29]] = decryptDigest("", "");
        stringConstants[intConstants[30]] = decryptDes("", "");
        stringConstants[intConstants[31]] = decryptDes("", "");
        stringConstants[intConstants[32]] = decryptDigest("", "");
        stringConstants[intConstants[33]] = decryptDes("", "");
        stringConstants[intConstants[34]] = decryptDes("", "");
        stringConstants[intConstants[35]] = xorDecode("", "");
        stringConstants[intConstants[36]] = decryptDigest("", "");
        stringConstants[intConstants[37]] = decryptDigest("", "");
        stringConstants[intConstants[38]] = xorDecode("", "");
        stringConstants[intConstants[39]] = decryptDigest("", "");
        stringConstants[intConstants[40]] = decryptDigest("", "");
        stringConstants[intConstants[41]] = xorDecode("", "");
        stringConstants[intConstants[42]] = xorDecode("", "");
        stringConstants[intConstants[43]] = decryptDigest("", "");
        stringConstants[intConstants[44]] = xorDecode("", "");
        stringConstants[intConstants[45]] = xorDecode("", "");
        stringConstants[intConstants[46]] = xorDecode("", "");
        stringConstants[intConstants[47]] = decryptDes("", "");
        stringConstants[intConstants[48]] = decryptDes("", "");
        stringConstants[intConstants[49]] = xorDecode("", "");
        stringConstants[intConstants[50]] = xorDecode("", "");
        stringConstants[intConstants[51]] = decryptDes("", "");
        stringConstants[intConstants[52]] = decryptDes("", "");
        stringConstants[intConstants[53]] = decryptDigest("", "");
        stringConstants[intConstants[54]] = decryptDes("", "");
        stringConstants[intConstants[55]] = decryptDigest("", "");
        stringConstants[intConstants[56]] = xorDecode("", "");
        stringConstants[intConstants[57]] = decryptDes("", "");
        stringConstants[intConstants[58]] = decryptDes("", "");
        stringConstants[intConstants[59]] = decryptDigest("", "");
        stringConstants[intConstants[60]] = decryptDes("", "");
    }

}
