/*
 * Removes an online player from whichever town they belong to. The player's town name is looked up
 * from membership and resolved to the town record. The leader is refused, and only then is the
 * removal handed to the town data manager, whose boolean result picks the reply.
 */
package org.norsarix.nodia.commands

import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.TownDataManager

/**
 * Handles the /nodiaop kick <PlayerName> command.
 * This allows an admin to forcibly remove a player from their current town.
 */
class NodiaOpTownKickCommand(private val townDataManager: TownDataManager) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Usage: /nodiaop kick <PlayerName>")
            return true
        }

        val playerName = args[1]
        val player = Bukkit.getPlayer(playerName)

        if (player == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Player $playerName not found.")
            return true
        }

        // getTownByMember yields a town name rather than the town itself, so a second lookup
        // follows.
        val playerTownName = townDataManager.getTownByMember(player.name)
        if (playerTownName == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Player $playerName is not in a town.")
            return true
        }

        val playerTown = townDataManager.getTown(playerTownName)
        // Reached only if membership points at a name that getTown cannot resolve.
        if (playerTown == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Player's town could not be found.")
            return true
        }

        // The leader cannot be removed here; leadership has to be transferred first, for example
        // with the leader subcommand, before this player can be kicked.
        if (playerTown.leader == player.name) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You cannot kick the town leader.")
            return true
        }

        if (townDataManager.kickMember(playerTown.name, player.name)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Player '$playerName' has been kicked from the town.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Failed to kick player.")
        }

        return true
    }
}
