/*
 * Executor that makes the income scheduler generate income once whenever the command runs,
 * ignoring any arguments, then confirms to the sender in gold and green chat text.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.IncomeScheduler

/**
 * Handles the /nodiaop income command.
 * This generates every town's income right away.
 */
class NodiaOpTownIncomeCommand(private val incomeScheduler: IncomeScheduler) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        incomeScheduler.generateIncome()
        sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Income has been generated for all towns.")
        // Returning true tells Bukkit the command was used correctly, so its usage text is not
        // shown.
        return true
    }
}
