/*
 * Handles the town invite subcommand. A player sender names an invitee in args[1], and the command
 * checks in turn that the sender is not inviting themselves, that the sender leads some town, and
 * that the invitee belongs to no town. Only then does it call TownDataManager.invitePlayer. Each
 * failed check sends a message and stops, and the method always returns true, so Bukkit never adds
 * its own usage text.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownInviteCommand(private val townDataManager: TownDataManager) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can invite others to a town.")
            return true
        }

        // args[0] holds the subcommand word and is not read here, so two entries are the minimum,
        // e.g. ["invite", name].
        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Usage: /town invite <player>")
            return true
        }

        val playerName = sender.name
        val inviteePlayer = args[1]

        // The comparison is case-sensitive, so the sender's own name typed in a different letter
        // case passes this check.
        if (playerName == inviteePlayer) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You cannot invite yourself to the town.")
            return true
        }

        // Find the town the player is leading
        val town = townDataManager.getAllTowns().find { it.leader == playerName }
        if (town == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not the leader of any town.")
            return true
        }

        // Check if the invitee is already a member of any town (not just the leader's town)
        val inviteeTown = townDataManager.getAllTowns().find { it.members.contains(inviteePlayer) }
        if (inviteeTown != null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}$inviteePlayer is already a member of a town.")
            return true
        }

        // Proceed with the invitation
        if (townDataManager.invitePlayer(town.name, inviteePlayer)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}You have invited $inviteePlayer to join ${town.name}.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Failed to invite $inviteePlayer. They may already have a pending invitation.")
        }

        return true
    }
}
