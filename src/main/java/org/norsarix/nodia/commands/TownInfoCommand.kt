/*
 * Prints a town's name, leader, allies, enemies, members and remaining claim power to the sender.
 * With no name given, it uses the first town that lists the sender as a member. Otherwise it looks
 * up the name passed after "info".
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.PlaytimeManager
import org.norsarix.nodia.TownDataManager

class TownInfoCommand(
    private val townDataManager: TownDataManager,
    private val playtimeManager: PlaytimeManager
) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        // args[0] is "info", passed through by TownCommand, so a size below 2 means no town name
        // was given.
        val townName = if (args.size < 2) {
            val playerName = sender.name
            val playerTown = townDataManager.getAllTowns().firstOrNull { town ->
                town.members.contains(playerName)
            }

            if (playerTown == null) {
                sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not in a town.")
                return true
            }
            playerTown.name
        } else {
            args[1]
        }

        val town = townDataManager.getTown(townName)
        if (town != null) {
            val baseClaimPower = 9
            val additionalClaimPower = town.members.size
            // Each member adds their playtime divided by 30. If getPlaytime returns a whole
            // number, the division truncates, so a playtime of 59 contributes 1.
            val playtimeClaimPower = town.members.sumOf { playtimeManager.getPlaytime(it) / 30 }
            // For example, 3 members with playtimes of 60, 30 and 0 give a total of 9 + 3 + (2 + 1
            // + 0) = 15. With 4 node chunks claimed, the output line shows 11/15.
            val totalClaimPower = baseClaimPower + additionalClaimPower + playtimeClaimPower
            val usedClaimPower = town.nodeChunks.size
            // This value drops below zero whenever the town holds more node chunks than its total
            // claim power.
            val remainingClaimPower = totalClaimPower - usedClaimPower

            val enemies = town.enemies.joinToString(", ")

            sender.sendMessage("${ChatColor.GOLD}Town: ${ChatColor.AQUA}${town.name}")
            sender.sendMessage("${ChatColor.GOLD}Leader: ${ChatColor.AQUA}${town.leader}")
            sender.sendMessage("${ChatColor.GOLD}Claim Power: ${ChatColor.AQUA}${remainingClaimPower}/$totalClaimPower")
            sender.sendMessage("${ChatColor.GOLD}Allies: ${ChatColor.AQUA}${town.allies.joinToString(", ")}")
            sender.sendMessage("${ChatColor.GOLD}Enemies: ${ChatColor.AQUA}$enemies")
            sender.sendMessage("${ChatColor.GOLD}Members: ${ChatColor.AQUA}${town.members.joinToString(", ")}")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Town '$townName' does not exist.")
        }
        return true
    }
}
