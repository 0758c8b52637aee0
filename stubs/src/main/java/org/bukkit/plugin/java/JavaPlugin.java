// Stand-in for the Bukkit server API, not the real one: only what the plug-in calls (see README.md).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

    private final JarFile jar;
    private final Map<String, Object> description;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    protected JavaPlugin() {
        try {
            jar = new JarFile(new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()));
            description = new Yaml().load(jar.getInputStream(jar.getJarEntry("plugin.yml")));
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the plug-in's jar", e);
        }
    }

    @Override
    public String getName() {
        return (String) description.get("name");
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    // The command that plugin.yml declares, else null.
    public PluginCommand getCommand(String name) {
        if (!(description.get("commands") instanceof Map<?, ?> declared) || !declared.containsKey(name)) {
            return null;
        }
        // The executor set on this command is never called, as console lines never reach it; names
        // match case for case, where Bukkit lower-cases them.
        return commands.computeIfAbsent(name, key -> new PluginCommand());
    }

    // Copies a resource of the plug-in's jar into its data folder, plugins/<name>/.
    public void saveResource(String resourcePath, boolean replace) {
        JarEntry entry = jar.getJarEntry(resourcePath);
        if (entry == null) {
            throw new IllegalArgumentException("The plug-in's jar has no resource '" + resourcePath + "'");
        }
        File out = new File(new File("plugins", getName()), resourcePath);
        if (out.exists() && !replace) {
            // Returns silently, where Bukkit logs a warning that the file already exists.
            return;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = jar.getInputStream(entry)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
