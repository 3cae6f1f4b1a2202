/*
 * Creates a town for the player who runs the command. It checks that the sender is a player, that
 * a name follows the subcommand, and that the current world is neither the Nether nor the End. It
 * then asks TownDataManager.createTown to register the town with the chunk under the player as its
 * core, and reports the result.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.World
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownCreateCommand(private val townDataManager: TownDataManager) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can create towns.")
            return true
        }

        val playerName: String = sender.name
        // args[0] holds the subcommand, so the town name sits at args[1]; a bare "/town create"
        // has size 1 and gets the usage text.
        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Usage: /town create <name>")
            return true
        }

        val townName: String = args[1]
        val coreChunk = sender.location.chunk

        // Eğer oyuncu Nether veya The End dünyasında ise işlem yapılmaz
        if (sender.world.environment == World.Environment.NETHER || sender.world.environment == World.Environment.THE_END) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You cannot create a town in the Nether or the End.")
            return true
        }

        // createTown only reports true or false, so the failure text only suggests a duplicate
        // name as the cause.
        if (townDataManager.createTown(townName, playerName, coreChunk)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Town '$townName' created successfully with Core Chunk at your current location.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Failed to create town. A town with this name may already exist.")
        }
        return true
    }
}
