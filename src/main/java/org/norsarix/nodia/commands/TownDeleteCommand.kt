/*
 * Deletes the town led by the sender and reports the outcome in chat. The town is found by
 * comparing the sender's name with each town's leader.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.TownDataManager

class TownDeleteCommand(private val townDataManager: TownDataManager) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        val playerName = sender.name
        // A member who is not the leader finds no match here and gets the not-the-leader reply.
        // Any arguments after "delete" are ignored.
        val playerTown = townDataManager.getAllTowns().firstOrNull { it.leader == playerName }

        if (playerTown == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not the leader of any town.")
            return true
        }

        townDataManager.deleteTown(playerTown.name)
        sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Town '${playerTown.name}' has been deleted successfully.")
        return true
    }
}
