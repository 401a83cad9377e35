// Paper stand-in: a repeating task on the server's thread.
package org.bukkit.scheduler;

import java.util.concurrent.*;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
    private Future<?> future;

    /**
     * Scheduling twice is allowed here; Bukkit throws IllegalStateException.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        future = Bukkit.thread.scheduleAtFixedRate(this, Math.max(1, delay) * 50, period * 50, TimeUnit.MILLISECONDS);
        return this;
    }

    public void cancel() {
        future.cancel(false);
    }

    public boolean isCancelled() {
        return future.isCancelled();
    }
}
