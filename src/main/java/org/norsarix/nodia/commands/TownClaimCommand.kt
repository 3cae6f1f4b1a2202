/*
 * Claims the sender's current chunk as a node chunk of the town they belong to, then generates a
 * material for that chunk. The checks run in order: player sender, war flag, world type, town
 * membership, duplicate claim and claim limit. Only after all of them pass does the town data
 * manager attempt the claim, and it may still refuse it.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.Chunk
import org.bukkit.World
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.ChunkMaterialGen
import org.norsarix.nodia.NodiaPlugin
import org.norsarix.nodia.TownDataManager

class TownClaimCommand(private val townDataManager: TownDataManager, private val plugin: NodiaPlugin) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "Only players can claim chunks.")
            return true
        }

        // While an operator has war enabled, no claims are made at all.
        if (plugin.warEnabled) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "You cannot claim chunks during a war.")
            return true
        }

        val playerName = sender.name
        val playerChunk: Chunk = sender.location.chunk

        // Only the Nether and the End are rejected, so overworld and custom-environment worlds
        // pass.
        if (sender.world.environment == World.Environment.NETHER || sender.world.environment == World.Environment.THE_END) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "You cannot claim chunks in the Nether or the End.")
            return true
        }

        // The town is found by scanning every town's member list for the sender's name; the first
        // match is used.
        val playerTown = townDataManager.getAllTowns().find { town -> town.members.contains(playerName) }
        if (playerTown == null) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "You are not a member of any town.")
            return true
        }

        // Every town gets 9 node claims plus its additional claim power
        val maxClaims = 9 + playerTown.additionalClaimPower

        // Standing in either the core chunk or an existing node chunk counts as already claimed.
        if (playerTown.coreChunk == playerChunk || playerTown.nodeChunks.contains(playerChunk)) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "This chunk is already claimed by your town.")
            return true
        }

        // Only node chunks count toward the limit, not the core chunk. With additionalClaimPower 3
        // the limit is 12, so a town with 11 nodes may claim and one with 12 is refused.
        if (playerTown.nodeChunks.size >= maxClaims) {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "Your town has reached its claim limit.")
            return true
        }

        if (townDataManager.claimNodeChunk(playerTown.name, playerChunk)) {
            // The material is generated only after the manager accepts the claim.
            val material = ChunkMaterialGen.generateChunkMaterial(playerChunk)
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.GREEN + "Chunk claimed successfully. Generated material: ${material.material.name}.")
        } else {
            sender.sendMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.DARK_RED + "Failed to claim chunk. Your town may have reached the claim limit or claimed chunks are not touching each other.")
        }
        return true
    }
}
