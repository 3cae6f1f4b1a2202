/*
 * Lets a player accept a pending town invitation; the town data manager looks the invitation up by
 * the player's name, so no arguments are read.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownAcceptCommand(private val townDataManager: TownDataManager) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // Console senders are refused before their name could be used as the invitation key.
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can accept town invitations.")
            return true
        }
        val playerName = sender.name
        // Any false result is reported as a missing invitation, whatever the manager's reason for
        // refusing.
        if (townDataManager.acceptInvitation(playerName)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}You have joined the town.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}No pending invitation found.")
        }
        return true
    }
}
