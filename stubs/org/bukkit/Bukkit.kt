// Stand-in for Bukkit's static entry point (org.bukkit.Bukkit): hands each call on to the running stand-in Server.
package org.bukkit

import org.bukkit.inventory.Inventory
import org.bukkit.scheduler.BukkitScheduler

object Bukkit {
    lateinit var server: Server

    @JvmStatic fun getPlayer(name: String) = server.getPlayer(name)
    @JvmStatic fun getWorld(name: String) = server.getWorld(name)
    @JvmStatic fun getScheduler(): BukkitScheduler = server.scheduler
    @JvmStatic fun broadcastMessage(message: String) = server.broadcastMessage(message)
    // The owner is an InventoryHolder in Bukkit; the plug-in only passes null
    @JvmStatic fun createInventory(owner: Any?, size: Int, title: String) = Inventory(size, title)
}
