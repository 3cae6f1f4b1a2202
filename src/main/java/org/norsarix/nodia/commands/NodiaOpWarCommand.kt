/*
 * Toggles the plugin-wide warEnabled flag from an operator subcommand; the claim command reads
 * that flag and refuses claims while it is true.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.NodiaPlugin

class NodiaOpWarCommand(private val plugin: NodiaPlugin) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // args[0] is the subcommand word, so the mode is expected at index 1.
        if (args.size < 2) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "Usage: /nodiaop war <enable|disable>")
            return true
        }

        // Matching is case-insensitive, so ENABLE and Enable both work; any other word leaves the
        // flag unchanged and repeats the usage text.
        when (args[1].lowercase()) {
            "enable" -> {
                plugin.warEnabled = true
                sender.sendMessage(ChatColor.GREEN.toString() + "War has been enabled.")
            }
            "disable" -> {
                plugin.warEnabled = false
                sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "War has been disabled.")
            }
            else -> sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "Usage: /nodiaop war <enable|disable>")
        }

        return true
    }
}
