// Stand-in for the server's API: runs the plug-ins' tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int lastTaskId;

    /** The task runs first on the tick that comes delay ticks from now (the next one for 0), then every period ticks. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // The plugin argument is ignored here, while Bukkit refuses to schedule for a null or
        // disabled plug-in.
        BukkitTask scheduled = new BukkitTask(++lastTaskId, task, currentTick + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void cancelTask(int taskId) {
        tasks.removeIf(task -> task.getTaskId() == taskId);
    }

    public List<BukkitTask> getPendingTasks() {
        return new ArrayList<>(tasks);
    }

    /** Hook of the stand-in server: one tick, that runs the tasks that are due. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            // A task that an earlier one cancelled on this tick does not run.
            if (task.nextRun <= currentTick && tasks.contains(task)) {
                task.nextRun = currentTick + task.period;
                task.task.run();
            }
        }
    }
}
