// Stand-in for Bukkit's org.bukkit.event.block.BlockPlaceEvent: fired after the block is set.
package org.bukkit.event.block

import org.bukkit.block.Block
import org.bukkit.entity.Player
import org.bukkit.event.Event

class BlockPlaceEvent(val block: Block, val player: Player) : Event()
