package org.norsarix.nodia

import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.scheduler.BukkitRunnable

/**
 * Manages the war system in the Nodia plugin.
 *
 * Handles flag placement, capture mechanics, and town deletion logic.
 */
class WarManager(private val plugin: NodiaPlugin) : Listener {

    /**
     * Maps each flag's fence block to the name of the town that placed it. The check at placement
     * keeps at most one entry per town.
     */
    private val activeFlags = mutableMapOf<Block, String>()

    /**
     * Handles the event when a player places a flag to initiate a capture attempt.
     *
     * If the block placed is an oak fence at the highest block of its column, this method validates the placement,
     * marks the area with a wool block and a torch, and starts a capture countdown timer.
     *
     * @param event The [BlockPlaceEvent] triggered when a player places a block.
     */
    @EventHandler
    fun onBlockPlace(event: BlockPlaceEvent) {
        if (!plugin.warEnabled) return

        val block = event.block
        val player = event.player
        val town = plugin.townDataManager.getTownByMember(player.name) ?: return

        // Only an oak fence that is the topmost block of its column counts as a flag. Any other
        // placement passes through untouched.
        if (block.type == Material.OAK_FENCE && block.location.blockY == block.world.getHighestBlockYAt(block.location)) {
            if (activeFlags.containsValue(town)) {
                player.sendMessage(ChatColor.RED.toString() + "You already have an active flag. Wait until it is captured or broken.")
                return
            }

            val chunk = block.chunk
            // The chunk key has the form "world;x;z", for example "world;3;-7".
            val enemyTownName = plugin.townDataManager.getTownByChunk("${chunk.world.name};${chunk.x};${chunk.z}") ?: return
            val enemyTown = plugin.townDataManager.getTown(enemyTownName) ?: return

            if (enemyTown.name != town) {
                // If it's the core chunk, check if all node chunks are captured
                if (chunk == enemyTown.coreChunk && enemyTown.nodeChunks.isNotEmpty()) {
                    player.sendMessage(ChatColor.RED.toString() + "You must capture all node chunks before capturing the core chunk.")
                    return
                }

                // The wool goes one block above the fence and the torch two above. The timer and
                // the break handler both look for the wool at that offset.
                block.world.getBlockAt(block.location.add(0.0, 1.0, 0.0)).type = Material.WHITE_WOOL
                block.world.getBlockAt(block.location.add(0.0, 2.0, 0.0)).type = Material.TORCH
                activeFlags[block] = town

                Bukkit.broadcastMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.RED + "A flag has been placed by $town at ${block.location.blockX}, ${block.location.blockY}, ${block.location.blockZ}")
                // Runs once per second (every 20 ticks), starting one second after placement.
                // timeLeft reaches 0 on the 121st run, so a capture takes about 121 seconds.
                object : BukkitRunnable() {
                    var timeLeft = 120
                    override fun run() {
                        // The countdown only goes on while the fence is still solid and the marker
                        // above it is still one of the three wool colours.
                        if (block.type.isSolid && block.world.getBlockAt(block.location.add(0.0, 1.0, 0.0)).type in listOf(Material.WHITE_WOOL, Material.YELLOW_WOOL, Material.RED_WOOL)) {
                            val woolBlock = block.world.getBlockAt(block.location.add(0.0, 1.0, 0.0))
                            // The wool shows the time left: white above 90, yellow from 61 to 90,
                            // red at 60 and below.
                            if (timeLeft > 90) woolBlock.type = Material.WHITE_WOOL
                            else if (timeLeft > 60) woolBlock.type = Material.YELLOW_WOOL
                            else if (timeLeft > 30) woolBlock.type = Material.RED_WOOL
                            else woolBlock.type = Material.RED_WOOL

                            // Announces every 30 seconds, in minutes. For example, 90 gives 1.5
                            // and 0 gives 0.0.
                            if (timeLeft % 30 == 0) {
                                Bukkit.broadcastMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.RED + "Flag at ${block.location.blockX}, ${block.location.blockY}, ${block.location.blockZ} will be captured in ${timeLeft / 60.0} minutes.")
                            }
                            if (timeLeft <= 0) {
                                if (chunk == enemyTown.coreChunk) {
                                    plugin.townDataManager.deleteTown(enemyTown.name)
                                    Bukkit.broadcastMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.GREEN + "$town has captured and deleted the town ${enemyTown.name} at ${block.location.blockX}, ${block.location.blockY}, ${block.location.blockZ}")
                                } else {
                                    plugin.townDataManager.unclaimNodeChunk(enemyTown.name, chunk)
                                    plugin.townDataManager.claimNodeChunk(town, chunk)

                                    Bukkit.broadcastMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.GREEN + "$town has captured the chunk at ${block.location.blockX}, ${block.location.blockY}, ${block.location.blockZ}")

                                    // If all node chunks are captured, alert for core chunk capture
                                    if (enemyTown.nodeChunks.isEmpty()) {
                                        val coreChunk = enemyTown.coreChunk
                                        Bukkit.broadcastMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.AQUA + "All node chunks of ${enemyTown.name} have been captured! The core chunk is at ${coreChunk.x}, ${coreChunk.z}.")
                                    }
                                }
                                // Clears the fence, wool and torch and frees the town's flag slot
                                // before the task stops.
                                block.type = Material.AIR
                                block.world.getBlockAt(block.location.add(0.0, 1.0, 0.0)).type = Material.AIR
                                block.world.getBlockAt(block.location.add(0.0, 2.0, 0.0)).type = Material.AIR
                                activeFlags.remove(block)
                                this.cancel()
                            }
                            timeLeft--
                        } else {
                            this.cancel()
                            // The break handler has already reported a flag that a player broke
                            if (activeFlags.remove(block) != null) Bukkit.broadcastMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.RED + "The flag placed by $town at ${block.location.blockX}, ${block.location.blockY}, ${block.location.blockZ} has been broken.")
                        }
                    }
                }.runTaskTimer(plugin, 20L, 20L)
            }
        }
    }

    /**
     * Handles the event when a block is broken to detect flag tampering.
     *
     * If a flag block (or the wool block above it) is broken, the flag is removed from the active flags
     * and the breakage is broadcast.
     *
     * @param event The [BlockBreakEvent] triggered when a block is broken.
     */
    @EventHandler
    fun onBlockBreak(event: BlockBreakEvent) {
        val block = event.block
        // Breaking the fence or the wool above it counts as breaking the flag, but breaking the
        // torch does not. Removing the entry here keeps the timer from announcing the break a
        // second time.
        val flagBlock = activeFlags.keys.firstOrNull { it.location == block.location || it.location.add(0.0, 1.0, 0.0) == block.location }
        if (flagBlock != null) {
            val town = activeFlags[flagBlock]
            activeFlags.remove(flagBlock)
            Bukkit.broadcastMessage(ChatColor.GOLD.toString() + "Nodia: " + ChatColor.RED + "The flag placed by $town at ${flagBlock.location.blockX}, ${flagBlock.location.blockY}, ${flagBlock.location.blockZ} has been broken.")
        }
    }
}
