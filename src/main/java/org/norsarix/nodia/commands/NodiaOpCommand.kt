/*
 * Routes /nodiaop to one of several admin subcommand executors, chosen by the first argument. The
 * executors are built once when this router is constructed and reused for every invocation. Each
 * one receives the whole argument array, so the subcommand word stays at args[0] and its own
 * parameters start at args[1].
 */
package org.norsarix.nodia.commands

import java.util.Locale
import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.IncomeScheduler
import org.norsarix.nodia.NodiaPlugin
import org.norsarix.nodia.TownDataManager

/**
 * The parent executor for all admin-level town commands.
 * This class routes the command to its specific subcommand executor.
 *
 * @param plugin The main plugin instance.
 * @param townDataManager The TownDataManager instance.
 * @param incomeScheduler The IncomeScheduler instance.
 */
class NodiaOpCommand(
    private val plugin: NodiaPlugin,
    private val townDataManager: TownDataManager,
    private val incomeScheduler: IncomeScheduler
) : CommandExecutor {

    // Instantiate the subcommand executors
    private val warCommand = NodiaOpWarCommand(plugin)
    /**
     * Some executors take the plugin and reach the town data through it, while join, kick and
     * leader are handed the TownDataManager and income the IncomeScheduler directly.
     */
    private val createCommand = NodiaOpTownCreateCommand(plugin)
    private val deleteCommand = NodiaOpTownDeleteCommand(plugin)
    private val claimCommand = NodiaOpTownClaimCommand(plugin)
    private val unclaimCommand = NodiaOpTownUnclaimCommand(plugin)
    private val townRenameCommand = NodiaOpTownRenameCommand(plugin)
    private val townPvpCommand = NodiaOpPvpCommand(plugin)
    private val townJoinCommand = NodiaOpTownJoinCommand(townDataManager)
    private val townKickCommand = NodiaOpTownKickCommand(townDataManager)
    private val townLeaderCommand = NodiaOpTownLeaderCommand(townDataManager)
    private val townIncomeCommand = NodiaOpTownIncomeCommand(incomeScheduler)

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // With no subcommand at all, only a usage line is sent and no executor runs.
        if (args.isEmpty()) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Usage: /nodiaop <subcommand>")
            return true
        }

        // Lowercased so that, for example, /nodiaop PvP or /nodiaop WAR reach the same branches as
        // their lowercase forms.
        val subcommand = args[0].lowercase(Locale.getDefault())

        when (subcommand) {
            "war" -> warCommand.onCommand(sender, command, label, args)
            "create" -> createCommand.onCommand(sender, command, label, args)
            "delete" -> deleteCommand.onCommand(sender, command, label, args)
            "claim" -> claimCommand.onCommand(sender, command, label, args)
            "unclaim" -> unclaimCommand.onCommand(sender, command, label, args)
            "rename" -> townRenameCommand.onCommand(sender, command, label, args)
            "pvp" -> townPvpCommand.onCommand(sender, command, label, args)
            "join" -> townJoinCommand.onCommand(sender, command, label, args)
            "kick" -> townKickCommand.onCommand(sender, command, label, args)
            "leader" -> townLeaderCommand.onCommand(sender, command, label, args)
            "income" -> townIncomeCommand.onCommand(sender, command, label, args)
            else -> sender.sendMessage("Unknown subcommand.")
        }
        // The subcommand's own Boolean result is discarded and true is always returned, so Bukkit
        // never prints the plugin.yml usage text, even for an unknown subcommand.
        return true
    }
}
