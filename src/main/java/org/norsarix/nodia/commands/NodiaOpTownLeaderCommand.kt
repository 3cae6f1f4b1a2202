/*
 * Transfers leadership of a named town to one of its current, online members by overwriting the
 * town's leader field and saving the town data. The player, the town and membership are checked in
 * that order, and the first failure ends the command.
 */
package org.norsarix.nodia.commands

import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.TownDataManager

/**
 * Handles the /nodiaop leader <TownName> <NewLeaderName> command.
 * This allows an admin to forcibly transfer leadership of a town.
 */
class NodiaOpTownLeaderCommand(private val townDataManager: TownDataManager) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (args.size < 3) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Usage: /nodiaop leader <TownName> <NewLeaderName>")
            return true
        }

        val townName = args[1]
        val newLeaderName = args[2]
        val newLeaderPlayer = Bukkit.getPlayer(newLeaderName)

        if (newLeaderPlayer == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Player $newLeaderName not found.")
            return true
        }

        val town = townDataManager.getTown(townName)
        if (town == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Town $townName does not exist.")
            return true
        }
        // Membership is required so the new leader is already one of the town's members; the
        // previous leader is not removed and stays a member.
        if (!town.members.contains(newLeaderPlayer.name)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Player $newLeaderName is not a member of the town $townName.")
            return true
        }

        town.leader = newLeaderPlayer.name
        // Without this save the new leader exists only in memory.
        townDataManager.saveTowns()

        sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Leadership of town $townName has been transferred to $newLeaderName.")
        return true
    }
}
