// Stand-in for Bukkit's org.bukkit.scheduler.BukkitRunnable: a task that can schedule and cancel itself.
package org.bukkit.scheduler

import org.bukkit.Bukkit
import org.bukkit.plugin.Plugin

abstract class BukkitRunnable : Runnable {
    private var task: BukkitTask? = null

    fun runTaskTimer(plugin: Plugin, delay: Long, period: Long) =
        Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period).also { task = it }

    fun cancel() = task!!.cancel()
}
