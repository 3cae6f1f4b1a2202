/*
 * Guards claimed chunks: block breaking, block placing, and block or entity interaction are
 * cancelled for players who are not members of the chunk's town, and player-versus-player damage
 * is cancelled inside towns whose PvP is off. Every check turns a chunk into a "world;x;z" key and
 * asks TownDataManager which town owns it. While the plugin's war flag is set, enemies of the
 * owning town pass the member check, and anyone may place oak fences.
 */
package org.norsarix.nodia.listeners

import org.bukkit.ChatColor
import org.bukkit.Chunk
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.event.player.PlayerInteractEntityEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.norsarix.nodia.NodiaPlugin
import org.norsarix.nodia.TownDataManager

class ChunkProtectionListener(private val plugin: NodiaPlugin, private val townDataManager: TownDataManager) : Listener {

    @EventHandler
    fun onBlockBreak(event: BlockBreakEvent) {
        val player = event.player
        val chunk = event.block.chunk

        // A denied player gets canInteract's own message first, then this one.
        if (isChunkClaimed(chunk) && !canInteract(player, chunk)) {
            event.isCancelled = true
            player.sendMessage("${ChatColor.AQUA}${ChatColor.BOLD}Nodia: ${ChatColor.RED}You do not have permissions to break blocks.")
        }
    }

    @EventHandler
    fun onBlockPlace(event: BlockPlaceEvent) {
        val player = event.player
        val block = event.block
        val chunk = block.chunk

        // Allow placing Oak Fence when war is enabled
        if (plugin.warEnabled && block.type == Material.OAK_FENCE) {
            return
        }

        if (isChunkClaimed(chunk) && !canInteract(player, chunk)) {
            event.isCancelled = true
            player.sendMessage("${ChatColor.AQUA}${ChatColor.BOLD}Nodia: ${ChatColor.RED}You do not have permissions to place blocks.")
        }
    }

    @EventHandler
    fun onPlayerInteract(event: PlayerInteractEvent) {
        // Clicks with no target block, such as clicks into air, are not checked.
        val clickedBlock = event.clickedBlock ?: return
        val player = event.player
        val chunk = clickedBlock.chunk

        if (isChunkClaimed(chunk) && !canInteract(player, chunk)) {
            event.isCancelled = true
            player.sendMessage("${ChatColor.AQUA}Nodia: ${ChatColor.RED}You do not have permissions to use/interact.")
        }
    }

    @EventHandler
    fun onPlayerInteractEntity(event: PlayerInteractEntityEvent) {
        val player = event.player
        val chunk = event.rightClicked.location.chunk

        if (isChunkClaimed(chunk) && !canInteract(player, chunk)) {
            event.isCancelled = true
            player.sendMessage("${ChatColor.AQUA}Nodia: ${ChatColor.RED}You do not have permissions to interact with entities.")
        }
    }

    @EventHandler
    fun onEntityDamageByEntity(event: EntityDamageByEntityEvent) {
        if (event.damager is Player && event.entity is Player) {
            val attacker = event.damager as Player
            val victim = event.entity as Player
            // Only the victim's chunk decides; where the attacker stands does not matter.
            val chunk = victim.location.chunk
            val chunkKey = "${chunk.world.name};${chunk.x};${chunk.z}"
            val town = townDataManager.getTownByChunk(chunkKey)

            if (town != null && !townDataManager.isPvpEnabled(town)) {
                event.isCancelled = true
                attacker.sendMessage("${ChatColor.AQUA}Nodia: ${ChatColor.RED}PvP is off in this town.")
            }
        }
    }

    private fun isChunkClaimed(chunk: Chunk): Boolean {
        // For chunk x=3, z=-2 in world "world", the key is "world;3;-2".
        val chunkKey = "${chunk.world.name};${chunk.x};${chunk.z}"
        return townDataManager.getTownByChunk(chunkKey) != null
    }

    /**
     * Returns true for unclaimed chunks, for town members, and, during war, for players the
     * manager reports as enemies of the town; a claimed chunk whose town record is missing denies
     * everyone.
     */
    private fun canInteract(player: Player, chunk: Chunk): Boolean {
        val chunkKey = "${chunk.world.name};${chunk.x};${chunk.z}"
        val townName = townDataManager.getTownByChunk(chunkKey) ?: return true
        val town = townDataManager.getTown(townName)

        return if (town != null) {
            if (town.members.contains(player.name) || (plugin.warEnabled && townDataManager.isEnemy(player.name, townName))) {
                true
            } else {
                player.sendMessage("${ChatColor.AQUA}Nodia: You are not a member of the town $townName.")
                false
            }
        } else {
            player.sendMessage("${ChatColor.AQUA}Nodia: Town data not found for $townName.")
            false
        }
    }
}
