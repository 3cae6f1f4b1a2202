package org.norsarix.nodia.commands

import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.NodiaPlugin

/**
 * Handles the /nodiaop create <TownName> <LeaderName> command.
 * This is used by an OP to create a town and appoint a leader.
 */
class NodiaOpTownCreateCommand(private val plugin: NodiaPlugin) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // args[0] is the subcommand word, so the town and leader names are args[1] and args[2].
        if (args.size < 3) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Usage: /nodiaop create <TownName> <LeaderName>")
            return true
        }

        val townName = args[1]
        val leaderName = args[2]
        // Only online players resolve here, and Bukkit may match a name prefix. Later steps use
        // leaderPlayer.name rather than the typed text.
        val leaderPlayer = Bukkit.getPlayer(leaderName)

        if (leaderPlayer == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Player $leaderName not found.")
            return true
        }

        // A player may belong to one town at most. This keeps the new leader from being listed in
        // two towns.
        if (plugin.townDataManager.getTownByMember(leaderPlayer.name) != null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Player $leaderName is already a member of a town.")
            return true
        }

        // Create the town with the target player as the leader and their current chunk as the core.
        val coreChunk = leaderPlayer.location.chunk
        // The core chunk is the leader's, not the sender's, so this also works from the console.
        if (plugin.townDataManager.createTown(townName, leaderPlayer.name, coreChunk)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Town $townName has been created with leader $leaderName.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Failed to create town $townName. It may already exist.")
        }

        return true
    }
}
