// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler (an interface, as bStats calls it). Times are in ticks.
package org.bukkit.scheduler

import org.bukkit.plugin.Plugin

interface BukkitScheduler {
    fun runTask(plugin: Plugin, task: Runnable): BukkitTask
    fun runTaskTimer(plugin: Plugin, task: Runnable, delay: Long, period: Long): BukkitTask
}
