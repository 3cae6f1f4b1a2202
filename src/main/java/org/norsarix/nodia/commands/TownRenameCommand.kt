/*
 * Renames the sender's town. The town is resolved by membership and loaded as an object to check
 * that the sender leads it. Then TownDataManager.renameTown is called with the current and
 * requested names, and its boolean chooses the reply. Each failed check messages the sender and
 * returns true.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownRenameCommand(private val townDataManager: TownDataManager) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can rename towns.")
            return true
        }

        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Usage: /town rename <newName>")
            return true
        }

        val playerName = sender.name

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
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only the town leader can rename the town.")
            return true
        }

        // Only args[1] is taken, so a multi-word name keeps just its first word: "/town rename New
        // Haven" gives "New".
        val newTownName = args[1]

        // Proceed with renaming the town
        if (townDataManager.renameTown(town.name, newTownName)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Town renamed to '$newTownName' successfully.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Failed to rename town. A town with this name may already exist.")
        }

        return true
    }
}
