// Stand-in for Bukkit's org.bukkit.scheduler.BukkitTask.
package org.bukkit.scheduler

interface BukkitTask {
    fun cancel()
}
