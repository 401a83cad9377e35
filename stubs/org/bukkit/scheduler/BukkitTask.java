// Paper stand-in: a task.
package org.bukkit.scheduler;

public interface BukkitTask {
    boolean isCancelled();
}
