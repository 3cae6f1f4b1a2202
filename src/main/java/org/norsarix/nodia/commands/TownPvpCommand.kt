/*
 * Sets a town's PvP flag. After the argument count and the plugin-wide war flag are checked, the
 * sender's town is resolved by membership and the sender must be its leader. Then args[1], as on
 * or off, is stored through TownDataManager.setPvpState. Every path returns true.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.NodiaPlugin

class TownPvpCommand(private val plugin: NodiaPlugin) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // The sender is not required to be a Player, and the town lookup below uses sender.name
        // for any sender.
        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Usage: /town pvp <on|off>")
            return true
        }

        // This is checked before the town lookups, so while war is on every sender gets this
        // message regardless of town.
        if (plugin.warEnabled) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}PvP state cannot be changed during war.")
            return true
        }

        val playerName = sender.name
        val townName = plugin.townDataManager.getTownByMember(playerName)
        if (townName == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not in a town.")
            return true
        }

        val town = plugin.townDataManager.getTown(townName)
        if (town == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Your town could not be found.")
            return true
        }

        // Ensure the player is the leader
        if (town.leader != playerName) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only the town leader can change the PvP state.")
            return true
        }

        // Matching is case-insensitive, so "ON" or "Off" work, and any other word reprints the
        // usage and changes nothing.
        when (args[1].lowercase()) {
            "on" -> {plugin.townDataManager.setPvpState(town.name, true)
                sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}PvP has been enabled in your town.")
            }
            "off" -> {plugin.townDataManager.setPvpState(town.name, false)
                sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.RED}PvP has been disabled in your town.")
            }
            else -> sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Usage: /town pvp <on|off>")
        }

        return true
    }
}
