// Stand-in for the server's scheduler (CraftBukkit's): tasks run on the tick they are due; tick() is one tick, 1/20 s.
package org.bukkit.craftbukkit

import org.bukkit.plugin.Plugin
import org.bukkit.scheduler.BukkitScheduler
import org.bukkit.scheduler.BukkitTask

class CraftScheduler : BukkitScheduler {
    private var currentTick = 0L
    private val tasks = mutableListOf<Task>()

    private inner class Task(val plugin: Plugin, val runnable: Runnable, var nextRun: Long, val period: Long) : BukkitTask {
        override fun cancel() {
            tasks.remove(this)
        }
    }

    override fun runTask(plugin: Plugin, task: Runnable): BukkitTask = runTaskTimer(plugin, task, 0, 0)

    override fun runTaskTimer(plugin: Plugin, task: Runnable, delay: Long, period: Long): BukkitTask =
        Task(plugin, task, currentTick + maxOf(1, delay), period).also { tasks.add(it) }

    fun tick() {
        currentTick++
        for (task in tasks.filter { it.nextRun == currentTick }) {
            if (task !in tasks) continue // cancelled by a task before it in this tick
            if (task.period > 0) task.nextRun += task.period else tasks.remove(task)
            task.runnable.run()
        }
    }

    fun cancelTasks(plugin: Plugin) = tasks.removeIf { it.plugin == plugin }
}
