/*
 * Handles a player's request to ally their town with another named town. It checks that the sender
 * is a player who belongs to a town and is not targeting that same town, then passes both names to
 * TownDataManager.inviteAlly and reports the result in chat.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownAllyCommand(private val townDataManager: TownDataManager) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Only players can use this command.")
            return false
        }

        // The target name is read from args[1], so at least two arguments are required; args[0] is
        // not read.
        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Please specify the target town name.")
            return false
        }

        val playerName = sender.name
        val senderTown = townDataManager.getTownByPlayer(playerName)
        if (senderTown == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not a member of any town.")
            return false
        }
        val senderTownName = senderTown.name
        val targetTownName = args[1]
        // The comparison is case-sensitive, so a differently capitalised own town name gets past
        // this check.
        if (targetTownName == senderTownName) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You cannot add your own town as an ally.")
            return false
        }

        val result = townDataManager.inviteAlly(senderTownName, targetTownName)
        if (result) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Ally request sent to $targetTownName")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Failed to send ally request. Target town $targetTownName does not exist or already has a pending invitation.")
        }

        // Returns true even when the invite fails, because the failure was already reported; the
        // earlier false returns let Bukkit show the usage message.
        return true
    }

}
