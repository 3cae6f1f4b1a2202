/*
 * Turns chat from players toggled into local chat into a message seen only by nearby players and
 * the sender. The public message is cancelled, and recipients are gathered and messaged in a task
 * scheduled on the server's main thread.
 */
package org.norsarix.nodia.listeners

import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.AsyncPlayerChatEvent
import org.norsarix.nodia.commands.TownLocalChatCommand

class LocalChatListener(private val townLocalChatCommand: TownLocalChatCommand) : Listener {

    @EventHandler
    fun onPlayerChat(event: AsyncPlayerChatEvent) {
        val player = event.player
        val playerName = player.name

        if (townLocalChatCommand.isInLocalChat(playerName)) {
            event.isCancelled = true

            Bukkit.getScheduler().runTask(townLocalChatCommand.plugin, Runnable {
                // The search is a box reaching 10 blocks each way on x, y and z, not a sphere.
                val nearbyPlayers = player.getNearbyEntities(10.0, 10.0, 10.0)
                    .filterIsInstance<Player>()
                    .toMutableSet() // Mutable so the sender can be added

                nearbyPlayers.add(player) // Include the sender among the recipients

                val chatMessage = "${ChatColor.LIGHT_PURPLE}[Local Chat] $playerName: ${event.message}"
                nearbyPlayers.forEach { nearbyPlayer ->
                    nearbyPlayer.sendMessage(chatMessage)
                }
            })
        }
    }
}
