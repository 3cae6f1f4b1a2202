/*
 * Handles leadership transfer. A player sender who leads a town names a successor in args[1], and
 * TownDataManager.transferLeadership makes the whole decision about that successor, with its
 * boolean choosing the reply.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownLeaderCommand(private val townDataManager: TownDataManager) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can transfer town leadership.")
            return true
        }

        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Usage: /town leader <newLeader>")
            return true
        }

        val playerName = sender.name
        val newLeaderName = args[1]

        // Check if the player is a leader of any town
        val town = townDataManager.getAllTowns().find { it.leader == playerName }
        if (town == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not the leader of any town.")
            return true
        }

        // Proceed with transferring leadership
        if (townDataManager.transferLeadership(town.name, newLeaderName)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Leadership of ${town.name} has been transferred to $newLeaderName.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Failed to transfer leadership. The new leader must be a member of the town.")
        }

        return true
    }
}
