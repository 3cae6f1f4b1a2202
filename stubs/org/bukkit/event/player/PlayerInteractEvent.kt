// Stand-in for Bukkit's org.bukkit.event.player.PlayerInteractEvent.
package org.bukkit.event.player

import org.bukkit.block.Block
import org.bukkit.entity.Player
import org.bukkit.event.Event

/**
 * Gives no action, item or hand, unlike Bukkit's, which reports which click it was.
 */
class PlayerInteractEvent(val player: Player, val clickedBlock: Block?) : Event()
