/*
 * Lets a player sender leave their town by passing only their name to TownDataManager.leaveTown.
 * No arguments are read, and the single boolean result covers every refusal.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownLeaveCommand(private val townDataManager: TownDataManager) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can leave a town.")
            return true
        }

        val playerName = sender.name

        // Proceed with leaving the town
        if (townDataManager.leaveTown(playerName)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}You have left the town.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You cannot leave the town or you are the leader.")
        }

        return true
    }
}
