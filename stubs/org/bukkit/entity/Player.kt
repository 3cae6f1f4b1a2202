// Stand-in for Bukkit's org.bukkit.entity.Player: an online player; what it is sent is printed as "[name] text".
package org.bukkit.entity

import org.bukkit.Location
import org.bukkit.Server
import org.bukkit.command.CommandSender
import org.bukkit.inventory.Inventory
import kotlin.math.abs

class Player(override val name: String, val server: Server, override var location: Location) : Entity, CommandSender {
    override var isOp = false
    val displayName get() = name
    val world get() = location.world

    override fun sendMessage(message: String) = server.print("[$name] $message")

    /**
     * Only other online players are returned. Bukkit's version returns every entity in the box.
     */
    fun getNearbyEntities(x: Double, y: Double, z: Double): List<Entity> = server.onlinePlayers.filter {
        it != this && it.world == world && abs(it.location.x - location.x) <= x &&
            abs(it.location.y - location.y) <= y && abs(it.location.z - location.z) <= z
    }

    fun openInventory(inventory: Inventory) =
        server.print("[$name] opens ${inventory.title}: ${inventory.contents.joinToString { "${it.type} x${it.amount}" }}")
}
