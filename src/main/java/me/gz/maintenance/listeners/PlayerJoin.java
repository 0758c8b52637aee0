package me.gz.maintenance.listeners;

import org.bukkit.event.Listener;

// Registered by Initialization.Init; what it checked rests on keys the code hides, so it has no handler.
public class PlayerJoin implements Listener {
}
