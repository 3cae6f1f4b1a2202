// Stand-in for Bukkit's org.bukkit.event.entity.EntityDamageByEntityEvent.
package org.bukkit.event.entity

import org.bukkit.entity.Entity
import org.bukkit.event.Event

/**
 * Holds no damage amount or cause, unlike Bukkit's, which carries both.
 */
class EntityDamageByEntityEvent(val damager: Entity, val entity: Entity) : Event()
