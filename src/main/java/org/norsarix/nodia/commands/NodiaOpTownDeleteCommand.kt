/*
 * Lets an admin remove a town by name, reporting success or failure from the Boolean that
 * TownDataManager.deleteTown returns.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.NodiaPlugin

/**
 * Handles the /nodiaop delete <TownName> command.
 * This allows an admin to delete a town.
 */
class NodiaOpTownDeleteCommand(private val plugin: NodiaPlugin) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Usage: /nodiaop delete <TownName>")
            return true
        }

        // Only args[1] is used, so a name typed with spaces, such as /nodiaop delete New Haven,
        // tries to delete New.
        val townName = args[1]

        // A false result is reported as a possibly missing town; this class does not tell other
        // failure causes apart.
        if (plugin.townDataManager.deleteTown(townName)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Town $townName has been deleted.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Failed to delete town $townName. It may not exist.")
        }
        return true
    }
}
