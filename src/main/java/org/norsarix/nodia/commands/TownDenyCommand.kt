/*
 * Lets a player decline a pending town invitation by passing their name to
 * TownDataManager.denyInvitation and telling them whether one was found; non-player senders are
 * refused.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownDenyCommand(private val townDataManager: TownDataManager) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can deny town invitations.")
            return true
        }

        // The invitation is looked up by this name string, so it has to match the name the
        // invitation was stored under.
        val playerName: String = sender.name

        // Attempt to deny the invitation
        if (townDataManager.denyInvitation(playerName)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}You have denied the invitation.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}No pending invitation found.")
        }
        return true
    }
}
