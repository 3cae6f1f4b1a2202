/*
 * Lets a town leader accept an alliance request for their town. The sender's name is resolved to
 * the town they lead, and that town name is passed to the town data manager. The manager decides
 * which request is accepted and whether it succeeds.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownAcceptAllyCommand(private val townDataManager: TownDataManager) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "Only players can accept ally requests.")
            return true
        }

        val playerName = sender.name
        // A null lookup means the sender leads no town; the run block sends the error and returns
        // from onCommand itself.
        val playerTownName = townDataManager.getTownByLeader(playerName) ?: run {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "You are not the leader of any town.")
            return true
        }

        if (townDataManager.acceptAlly(playerTownName)) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.GREEN + "Ally request accepted for town: $playerTownName")
        } else {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "Failed to accept ally request for town: $playerTownName")
        }
        return true
    }
}
