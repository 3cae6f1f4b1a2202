// Stand-in for Bukkit's org.bukkit.Location: equal by world and coordinates; add() changes this location.
package org.bukkit

import kotlin.math.floor

data class Location(val world: World, var x: Double, var y: Double, var z: Double) {
    val blockX get() = floor(x).toInt()
    val blockY get() = floor(y).toInt()
    val blockZ get() = floor(z).toInt()
    val chunk get() = world.getChunkAt(blockX shr 4, blockZ shr 4)

    fun add(x: Double, y: Double, z: Double): Location {
        this.x += x
        this.y += y
        this.z += z
        return this
    }
}
