/*
 * Lets an operator remove the chunk they are standing in from a named town's node claims. The
 * change is made by the town data manager, and its boolean result is reported back to the sender.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.Chunk
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.NodiaPlugin

class NodiaOpTownUnclaimCommand(private val plugin: NodiaPlugin) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // A player is required because the chunk to unclaim is taken from the sender's own
        // location.
        if (sender !is Player) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "Only players can unclaim chunks.")
            return true
        }

        // args[0] is the subcommand word, so the town name sits at index 1.
        if (args.size < 2) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "Please specify the town name.")
            return true
        }

        val chunk: Chunk = sender.location.chunk
        val townName = args[1]

        // Unlike claiming, no war or world check is made here.
        if (plugin.townDataManager.unclaimNodeChunk(townName, chunk)) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.GREEN + "Chunk unclaimed successfully for town $townName.")
        } else {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "Failed to unclaim chunk for town $townName. It may not be claimed or the town may not exist.")
        }
        return true
    }
}
