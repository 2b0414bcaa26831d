// Stand-in for the server's API: a task that the scheduler runs.
package org.bukkit.scheduler;

public class BukkitTask {

    private final int taskId;
    final Runnable task;
    final long period;
    long nextRun;

    BukkitTask(int taskId, Runnable task, long nextRun, long period) {
        this.taskId = taskId;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }
}
