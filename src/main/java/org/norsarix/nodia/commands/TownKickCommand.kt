/*
 * Handles kicking a member from a town. The sender's town is resolved by membership, then loaded
 * as a town object so its leader can be compared with the sender. After that,
 * TownDataManager.kickMember is called with the town's name and args[1]. Each failed step ends
 * with a message and a true return.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownKickCommand(private val townDataManager: TownDataManager) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can kick members from a town.")
            return true
        }

        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Usage: /town kick <memberName>")
            return true
        }

        val playerName = sender.name
        // Only args[1] is used, and any further arguments are ignored.
        val memberName = args[1]

        // Get the player's town
        val townName = townDataManager.getTownByMember(playerName)
        if (townName == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not in a town.")
            return true
        }

        val town = townDataManager.getTown(townName)
        if (town == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Your town could not be found.")
            return true
        }

        // Check if the player is the leader of the town
        if (town.leader != playerName) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only the town leader can kick members.")
            return true
        }

        // Proceed with kicking the member
        if (townDataManager.kickMember(town.name, memberName)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Member '$memberName' has been kicked from the town.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Failed to kick member. They may not be in the town or they may be the leader.")
        }

        return true
    }
}
