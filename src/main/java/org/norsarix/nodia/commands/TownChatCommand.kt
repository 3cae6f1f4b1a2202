/*
 * Toggles a per-player town chat mode. A player who belongs to a town has their name added to or
 * removed from an in-memory set, and isInTownChat answers whether a name is currently in that set.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownChatCommand(private val townDataManager: TownDataManager) : CommandExecutor {
    /**
     * Keyed by player name and held only in this instance, so this class does not save the
     * toggles.
     */
    private val townChatPlayers = mutableSetOf<String>()

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can use town chat.")
            return true
        }

        val playerName = sender.name
        val playerTownName = townDataManager.getTownByMember(playerName)

        // Town membership is checked only when toggling, so isInTownChat reflects the last toggle,
        // not current membership.
        if (playerTownName == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not in a town.")
            return true
        }

        if (townChatPlayers.contains(playerName)) {
            townChatPlayers.remove(playerName)
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Town chat disabled.")
        } else {
            townChatPlayers.add(playerName)
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.BLUE}Town chat enabled.")
        }

        return true
    }

    fun isInTownChat(playerName: String): Boolean {
        return townChatPlayers.contains(playerName)
    }
}
