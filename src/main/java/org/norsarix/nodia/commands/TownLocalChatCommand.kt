/*
 * Toggles a per-player local chat mode kept in an in-memory set of player names. Each use of the
 * command flips the sender's membership in the set, and isInLocalChat lets other code ask whether
 * a name is currently in that mode.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

class TownLocalChatCommand(val plugin: JavaPlugin) : CommandExecutor {

    /**
     * The set is keyed by player name and held only in this object, so the mode is tied to the
     * name and lasts only as long as this instance.
     */
    private val localChatPlayers = mutableSetOf<String>()

    fun isInLocalChat(playerName: String): Boolean {
        return localChatPlayers.contains(playerName)
    }

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can use local chat.")
            return true
        }

        val playerName = sender.name

        if (localChatPlayers.contains(playerName)) {
            localChatPlayers.remove(playerName)
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Local chat mode disabled.")
        } else {
            localChatPlayers.add(playerName)
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.LIGHT_PURPLE}Local chat mode enabled.")
        }
        return true
    }
}
