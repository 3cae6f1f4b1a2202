/*
 * Removes an alliance between the sender's town and the town named in args[1] by editing both
 * towns' allies collections directly, then saving through TownDataManager.saveTowns. Unlike the
 * other town commands, each failure here returns false, which makes Bukkit also show the command's
 * registered usage.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownRemoveAllyCommand(private val townDataManager: TownDataManager) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can use this command.")
            return false
        }

        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Please specify the target town name.")
            return false
        }

        val playerName = sender.name
        // getTownByPlayer returns the town object itself, and only membership is required here
        // because the leader is not checked.
        val senderTown = townDataManager.getTownByPlayer(playerName)

        if (senderTown == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not a member of any town.")
            return false
        }

        val senderTownName = senderTown.name
        // The name is matched exactly as typed, both against the allies collection and in getTown.
        val targetTownName = args[1]
        val targetTown = townDataManager.getTown(targetTownName)

        if (targetTown == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}The specified target town does not exist.")
            return false
        }

        // Only the sender's list decides the branch, but the target town's entry is removed too,
        // so the link is cleared on both sides before the single save.
        if (senderTown.allies.contains(targetTownName)) {
            senderTown.allies.remove(targetTownName)
            targetTown.allies.remove(senderTownName)
            townDataManager.saveTowns()

            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}$targetTownName has been removed from your allies list.")
            return true
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}$targetTownName is not an ally.")
            return false
        }
    }
}
