/*
 * Handles a player command that releases the chunk the player stands in from their town.
 * Non-players, and any use while the plugin's war flag is set, are rejected. Otherwise the first
 * town listing the sender's name as a member is passed, with the current chunk, to
 * unclaimNodeChunk, whose boolean result picks the reply.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.NodiaPlugin
import org.norsarix.nodia.TownDataManager

class TownUnclaimCommand(private val townDataManager: TownDataManager, private val plugin: NodiaPlugin) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can unclaim chunks.")
            return true
        }

        if (plugin.warEnabled) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You cannot unclaim chunks during a war.")
            return true
        }

        val playerName = sender.name
        val chunk = sender.location.chunk
        // Matches by player name; if several towns list that name, only the first in getAllTowns
        // order is used.
        val playerTown = townDataManager.getAllTowns().firstOrNull { it.members.contains(playerName) }

        if (playerTown == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not a member of any town.")
            return true
        }

        if (townDataManager.unclaimNodeChunk(playerTown.name, chunk)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Chunk unclaimed successfully.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}This chunk cannot be unclaimed or is not a Node Chunk.")
        }

        // Returning true in every branch keeps Bukkit from printing the command's usage text.
        return true
    }
}
