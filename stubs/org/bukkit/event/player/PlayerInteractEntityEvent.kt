// Stand-in for Bukkit's org.bukkit.event.player.PlayerInteractEntityEvent.
package org.bukkit.event.player

import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.event.Event

/**
 * Records no hand, unlike Bukkit, where getHand tells which hand clicked.
 */
class PlayerInteractEntityEvent(val player: Player, val rightClicked: Entity) : Event()
