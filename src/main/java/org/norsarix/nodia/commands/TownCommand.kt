/*
 * Routes the /town command to one executor per subcommand, chosen by the first argument. Most
 * sub-executors are built once here and share the same TownDataManager, while the chat and local
 * chat executors are passed in through the constructor. Every call hands the complete argument
 * array through unchanged. Each sub-executor therefore still sees the subcommand word at index 0
 * and reads its own parameters from index 1 onward.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.norsarix.nodia.NodiaPlugin
import org.norsarix.nodia.PlaytimeManager
import org.norsarix.nodia.TownDataManager

class TownCommand(
    private val plugin: NodiaPlugin,
    private val townDataManager: TownDataManager,
    private val playtimeManager: PlaytimeManager,
    private val townChatCommand: TownChatCommand,
    private val townLocalChatCommand: TownLocalChatCommand
) : CommandExecutor {

    /**
     * These are created once per TownCommand rather than on each call. Any state a sub-executor
     * keeps therefore lasts as long as this dispatcher does.
     */
    private val townCreateCommand = TownCreateCommand(townDataManager)
    private val townInfoCommand = TownInfoCommand(townDataManager, playtimeManager)
    private val townDeleteCommand = TownDeleteCommand(townDataManager)
    private val townClaimCommand = TownClaimCommand(townDataManager, plugin)
    private val townUnclaimCommand = TownUnclaimCommand(townDataManager, plugin)
    private val townInviteCommand = TownInviteCommand(townDataManager)
    private val townLeaveCommand = TownLeaveCommand(townDataManager)
    private val townLeaderCommand = TownLeaderCommand(townDataManager)
    private val townAcceptCommand = TownAcceptCommand(townDataManager)
    private val townDenyCommand = TownDenyCommand(townDataManager)
    private val townPvpCommand = TownPvpCommand(plugin)
    private val townRenameCommand = TownRenameCommand(townDataManager)
    private val townIncomeCommand = TownIncomeCommand(townDataManager)
    private val townAllyCommand = TownAllyCommand(townDataManager)
    private val townAcceptAllyCommand = TownAcceptAllyCommand(townDataManager)
    private val townDenyAllyCommand = TownDenyAllyCommand(townDataManager)
    private val townEnemyCommand = TownEnemyCommand(townDataManager)
    private val townRemoveAllyCommand = TownRemoveAllyCommand(townDataManager)
    private val townKickCommand = TownKickCommand(townDataManager)

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        // With no subcommand, the usage line is sent and true is returned. Returning true stops
        // Bukkit from also printing the command's registered usage text.
        if (args.isEmpty()) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Usage: /town <create|info|delete|claim|unclaim|invite|leave|leader|accept|deny|pvp|rename|income|ally|localchat|enemy|kick>")
            return true
        }

        // Matching is case-insensitive, so "/town CLAIM" and "/town claim" reach the same
        // executor. The chosen executor's result is returned as-is, so if it returns false, Bukkit
        // shows the registered usage.
        return when (args[0].lowercase()) {
            "create" -> townCreateCommand.onCommand(sender, command, label, args)
            "info" -> townInfoCommand.onCommand(sender, command, label, args)
            "delete" -> townDeleteCommand.onCommand(sender, command, label, args)
            "claim" -> townClaimCommand.onCommand(sender, command, label, args)
            "unclaim" -> townUnclaimCommand.onCommand(sender, command, label, args)
            "invite" -> townInviteCommand.onCommand(sender, command, label, args)
            "leave" -> townLeaveCommand.onCommand(sender, command, label, args)
            "leader" -> townLeaderCommand.onCommand(sender, command, label, args)
            "accept" -> townAcceptCommand.onCommand(sender, command, label, args)
            "deny" -> townDenyCommand.onCommand(sender, command, label, args)
            "pvp" -> townPvpCommand.onCommand(sender, command, label, args)
            "rename" -> townRenameCommand.onCommand(sender, command, label, args)
            "income" -> townIncomeCommand.onCommand(sender, command, label, args)
            "ally" -> townAllyCommand.onCommand(sender, command, label, args)
            "chat" -> townChatCommand.onCommand(sender, command, label, args) // Town chat
            "allyaccept" -> townAcceptAllyCommand.onCommand(sender, command, label, args) // Accept alliance request
            "allydeny" -> townDenyAllyCommand.onCommand(sender, command, label, args) // Deny alliance request
            "enemy" -> townEnemyCommand.onCommand(sender, command, label, args) // Add an enemy
            "unally" -> townRemoveAllyCommand.onCommand(sender, command, label, args) // Remove an ally
            "localchat" -> townLocalChatCommand.onCommand(sender, command, label, args) // Local chat command
            "kick" -> townKickCommand.onCommand(sender, command, label, args)
            else -> {
                // Unrecognised subcommands still return true, so the sender sees only this
                // message.
                sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Unknown command. Usage: /town <create|info|delete|claim|unclaim|invite|leave|leader|accept|deny|pvp|rename|income|ally|localchat|enemy|kick>")
                true
            }
        }
    }
}
