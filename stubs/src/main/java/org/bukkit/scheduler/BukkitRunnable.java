// Stand-in for the Bukkit server API, not the real one: only what the plug-in calls (see README.md).
package org.bukkit.scheduler;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.Plugin;

// A tick is 50 ms; every task runs on one scheduler thread.
public abstract class BukkitRunnable implements Runnable {

    private static final Timer scheduler = new Timer("scheduler", true);

    private TimerTask task;

    public synchronized void runTaskTimer(Plugin plugin, long delay, long period) {
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    BukkitRunnable.this.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };
        scheduler.scheduleAtFixedRate(task, delay * 50, period * 50);
    }

    public synchronized void cancel() {
        task.cancel();
    }
}
