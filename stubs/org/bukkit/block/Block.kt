// Stand-in for Bukkit's org.bukkit.block.Block: a place in a world; its type is read from and written to the world.
package org.bukkit.block

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World

data class Block(val world: World, val x: Int, val y: Int, val z: Int) {
    var type: Material
        get() = world.getType(x, y, z)
        set(value) = world.setType(x, y, z, value)

    // A fresh copy each time, as in Bukkit
    val location get() = Location(world, x.toDouble(), y.toDouble(), z.toDouble())
    val chunk get() = world.getChunkAt(x shr 4, z shr 4)
    val biome get() = world.biome
}
