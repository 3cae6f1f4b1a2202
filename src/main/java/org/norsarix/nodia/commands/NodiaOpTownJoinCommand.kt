/*
 * Adds an online player to an existing town by name. It first checks that the player is not
 * already in any town and that the town exists, then saves the town data so the change persists.
 * Each failed check sends its own message and stops the command.
 */
package org.norsarix.nodia.commands

import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.TownDataManager

/**
 * Handles the /nodiaop join <TownName> <PlayerName> command.
 * This allows an admin to force a player into a town.
 */
class NodiaOpTownJoinCommand(private val townDataManager: TownDataManager) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (args.size < 3) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Usage: /nodiaop join <TownName> <PlayerName>")
            return true
        }

        val townName = args[1]
        val playerName = args[2]
        // Only online players are found. The resolved player's own name, not the typed text, is
        // what gets checked and stored.
        val player = Bukkit.getPlayer(playerName)

        if (player == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Player $playerName not found.")
            return true
        }

        if (townDataManager.getTownByMember(player.name) != null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Player $playerName is already a member of a town.")
            return true
        }

        val town = townDataManager.getTown(townName)
        if (town == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Town $townName does not exist.")
            return true
        }

        // Members are kept by player name; the membership check above keeps a player from joining
        // a second town.
        town.members.add(player.name)
        townDataManager.saveTowns()

        sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Player $playerName has been added to the town $townName.")
        return true
    }
}
