// Stand-in for the server that hosts Bukkit plug-ins, not the real one (see README.md):
// enables each jar in plugins/, then on "stop" or the end of its input disables them and exits.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

public class ServerMain {

    public static void main(String[] args) throws IOException {
        PluginManager manager = Bukkit.getPluginManager();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                manager.enablePlugin(manager.loadPlugin(jar));
            } catch (Exception | LinkageError e) {
                Bukkit.getConsoleSender().sendMessage("Cannot load " + jar + ": " + e);
                e.printStackTrace();
            }
        }
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            Bukkit.getConsoleSender().sendMessage("Unknown command: " + line);
        }
        manager.disablePlugins();
    }
}
