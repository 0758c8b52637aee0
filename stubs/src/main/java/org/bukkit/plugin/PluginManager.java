// Stand-in for the Bukkit server API, not the real one: only what the plug-in calls (see README.md).
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Set<Plugin> enabled = new LinkedHashSet<>();
    private final Map<Plugin, List<Listener>> listeners = new HashMap<>();

    // Creates, and so initialises, the class that the jar's plugin.yml names as main.
    public Plugin loadPlugin(File jar) throws IOException, ReflectiveOperationException {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Class<?> main = Class.forName((String) description.get("main"), true, loader);
        Plugin plugin = (Plugin) main.getDeclaredConstructor().newInstance();
        plugins.put(plugin.getName(), plugin);
        return plugin;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only records the listener; nothing here ever calls it with an event, while Bukkit binds
        // its handler methods to the events they take.
        listeners.computeIfAbsent(plugin, key -> new ArrayList<>()).add(listener);
    }

    public void enablePlugin(Plugin plugin) {
        if (!enabled.add(plugin)) {
            return;
        }
        Bukkit.getConsoleSender().sendMessage("Enabling " + plugin.getName());
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            Bukkit.getConsoleSender().sendMessage("Error while enabling " + plugin.getName() + ": " + e);
            e.printStackTrace();
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!enabled.remove(plugin)) {
            return;
        }
        Bukkit.getConsoleSender().sendMessage("Disabling " + plugin.getName());
        // Tasks the plug-in scheduled keep running, as this stub keeps no task list per plug-in;
        // Bukkit cancels them on disable.
        listeners.remove(plugin);
        try {
            plugin.onDisable();
        } catch (Throwable e) {
            Bukkit.getConsoleSender().sendMessage("Error while disabling " + plugin.getName() + ": " + e);
            e.printStackTrace();
        }
    }

    public void disablePlugins() {
        for (Plugin plugin : new ArrayList<>(enabled)) {
            disablePlugin(plugin);
        }
    }
}
