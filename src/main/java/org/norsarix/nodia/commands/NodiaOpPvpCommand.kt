/*
 * Toggles the PvP flag of a named town for admins by reading its current state from the
 * TownDataManager and writing back the opposite.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.NodiaPlugin

/**
 * Handles the /nodiaop pvp <TownName> command.
 * This is used to toggle PvP for a town.
 */
class NodiaOpPvpCommand(private val plugin: NodiaPlugin) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // args[0] is the word pvp passed through by the router, so the town name needs a second
        // argument.
        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Usage: /nodiaop pvp <TownName>")
            return true
        }

        val townName = args[1]
        val currentPvpStatus = plugin.townDataManager.isPvpEnabled(townName)
        val newPvpStatus = !currentPvpStatus

        plugin.townDataManager.setPvpState(townName, newPvpStatus)
        // Color codes persist until the next one, so when PvP is disabled the trailing "for town"
        // text also appears red.
        val statusMessage = if (newPvpStatus) "${ChatColor.GREEN}enabled" else "${ChatColor.RED}disabled"
        sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}PvP has been $statusMessage for town '$townName'.")
        return true
    }
}
