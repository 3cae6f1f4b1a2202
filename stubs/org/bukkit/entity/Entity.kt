// Stand-in for Bukkit's org.bukkit.entity.Entity.
package org.bukkit.entity

import org.bukkit.Location

interface Entity {
    val location: Location
}
