/*
 * Lets an in-game admin claim the chunk they stand in for a named town. It rejects non-player
 * senders and short argument lists, then passes the town name and chunk to the town data manager
 * and reports its boolean result.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.NodiaPlugin

/**
 * Handles the /nodiaop claim <TownName> command.
 * This allows an admin to force-claim a chunk for a specific town.
 */
class NodiaOpTownClaimCommand(private val plugin: NodiaPlugin) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can claim chunks.")
            return true
        }
        // Index 0 holds the subcommand word, so ["claim", "Oakvale"] is the shortest list
        // accepted; any words after the town name are ignored.
        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Usage: /nodiaop claim <TownName>")
            return true
        }

        val townName = args[1]
        val claimChunk = sender.location.chunk // Use the chunk the player is currently in

        if (plugin.townDataManager.claimNodeChunk(townName, claimChunk)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Chunk claimed successfully for town $townName.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Failed to claim chunk for town $townName. It may already be claimed or the town may not exist.")
        }

        // Every path returns true, so Bukkit never adds the command's registered usage text on top
        // of these messages.
        return true
    }
}
