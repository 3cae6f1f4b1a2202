/*
 * Reports a named player's recorded playtime and claim power, both fetched from the playtime
 * manager by name.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.PlaytimeManager

class PlayerPlaytimeCommand(private val playtimeManager: PlaytimeManager) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        // Unlike the operator subcommands, the player name is read from args[0].
        if (args.isEmpty()) {
            sender.sendMessage("${ChatColor.RED}Usage: /player <PlayerNameHere>")
            return true
        }

        val playerName = args[0]
        // The count is shown as minutes; with a whole-number count, 135 splits into 2 hours and 15
        // minutes below.
        val playtimeMinutes = playtimeManager.getPlaytime(playerName)
        val hours = playtimeMinutes / 60
        val minutes = playtimeMinutes % 60

        sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}$playerName has played for $hours hours and $minutes minutes and has ${playtimeManager.getClaimPower(playerName)} claim power.")
        return true
    }
}
