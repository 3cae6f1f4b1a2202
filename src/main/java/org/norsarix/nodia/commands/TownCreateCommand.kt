package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.Chunk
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

        val player: Player = sender
        val playerName: String = player.name
        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GRAY}Usage: /town create <name>")
            return true
        }

        val townName: String = args[1]
        val coreChunk = player.location.chunk

        // Seçili Chunk'ı belirliyoruz
        val selectedChunk: Chunk = coreChunk

        // Eğer oyuncu Nether veya The End dünyasında ise işlem yapılmaz
        if (player.world.environment == World.Environment.NETHER || player.world.environment == World.Environment.THE_END) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You cannot create a town in the Nether or the End.")
            return true
        }

        if (townDataManager.createTown(townName, playerName, selectedChunk)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}Town '$townName' created successfully with Core Chunk at your current location.")
        } else {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Failed to create town. A town with this name may already exist.")
        }
        return true
    }
}
