// Stand-in for Bukkit's org.bukkit.event.block.BlockBreakEvent.
package org.bukkit.event.block

import org.bukkit.block.Block
import org.bukkit.entity.Player
import org.bukkit.event.Event

/**
 * Holds no experience or item-drop setting, unlike Bukkit's, which lets handlers change both.
 */
class BlockBreakEvent(val block: Block, val player: Player) : Event()
