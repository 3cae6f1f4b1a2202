/*
 * Lets a town leader turn down their town's pending ally request. The sender is matched to the
 * town they lead by player name, and the data manager's denyAlly result decides which message is
 * sent. Every path returns true, including refusals.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownDenyAllyCommand(private val townDataManager: TownDataManager) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can deny ally requests.")
            return true
        }

        // Only a leader can act. A null lookup result stops here, so denyAlly is never called for
        // a town the sender does not lead.
        val playerTownName = townDataManager.getTownByLeader(sender.name) ?: run {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not the leader of any town.")
            return true
        }

        if (townDataManager.denyAlly(playerTownName)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Ally request denied for town: $playerTownName")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}No pending ally request for town: $playerTownName")
        }
        return true
    }
}
