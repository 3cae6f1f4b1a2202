/*
 * Answers /nodia by sending a fixed block of colored chat lines to whoever ran it, listing credits
 * and a summary of the player and admin commands; it reads no arguments and touches no plugin
 * state.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender

/**
 * Handles the /nodia command. It displays general information about the Nodia plugin.
 */
class NodiaCommand : CommandExecutor {

    /**
     * Every sender, player or console, gets the same output; args, label and command are ignored,
     * so extra words after /nodia change nothing.
     */
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // Each sendMessage call is one chat line, and the ChatColor string is put in front so that
        // line starts in that color.
        sender.sendMessage(ChatColor.GREEN.toString() + "----Nodia----")
        sender.sendMessage(ChatColor.GOLD.toString() + "Thank you for using Nodia,")
        sender.sendMessage(ChatColor.GOLD.toString() + "the one time solution for Towny!")
        sender.sendMessage(ChatColor.GREEN.toString() + "----Developers---- (discord)")
        sender.sendMessage(ChatColor.AQUA.toString() + " - dev_alpha")
        sender.sendMessage(ChatColor.AQUA.toString() + " - dev_bravo")
        sender.sendMessage(ChatColor.AQUA.toString() + " - dev_charlie")
        sender.sendMessage(ChatColor.AQUA.toString() + " - dev_delta")
        // The command listing below is literal text, not built from the registered executors, so
        // it changes only when it is edited here.
        sender.sendMessage(ChatColor.RED.toString() + " - Now Listing Commands:")
        sender.sendMessage(ChatColor.DARK_GREEN.toString() + " - /town /t")
        sender.sendMessage(ChatColor.RED.toString() + " - create, info, delete, claim, unclaim, invite, leave, leader, pvp, rename, income, ally, unally, enemy, chat (townchat), localchat")
        sender.sendMessage(ChatColor.DARK_GREEN.toString() + " - /player")
        sender.sendMessage(ChatColor.RED.toString() + " - /player playername -> Player Playtime")
        sender.sendMessage(ChatColor.DARK_GREEN.toString() + " - /nodia")
        sender.sendMessage(ChatColor.RED.toString() + " - Displays this message duh.")
        sender.sendMessage(ChatColor.DARK_GREEN.toString() + " - /nodiaop")
        sender.sendMessage(ChatColor.RED.toString() + " - Booo Dangerous Admin Commands!")
        sender.sendMessage(ChatColor.RED.toString() + " - war, create, delete, claim, unclaim, rename, pvp, join, kick, leader")

        return true
    }
}
