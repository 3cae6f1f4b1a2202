/*
 * Handles the operator rename subcommand. It reads the old and new town names from the arguments
 * and passes both to the town data manager. The sender is then told whether the rename succeeded,
 * based on the boolean the manager returns.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.NodiaPlugin

class NodiaOpTownRenameCommand(private val plugin: NodiaPlugin) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // args[0] holds the subcommand word, so three entries are needed; any words after the
        // third are ignored.
        if (args.size < 3) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "Usage: /nodiaop rename <TownName> <NewTownName>")
            return true
        }
        val townName = args[1]
        val newTownName = args[2]
        if (plugin.townDataManager.renameTown(townName, newTownName)) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.GREEN + "Town '$townName' renamed to '$newTownName' successfully.")
        } else {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "Failed to rename town. A town with the new name may already exist or the original town may not exist.")
        }
        return true
    }
}
