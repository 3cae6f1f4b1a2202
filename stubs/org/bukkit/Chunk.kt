// Stand-in for Bukkit's org.bukkit.Chunk: equal by world and coordinates, as Bukkit's chunks are.
package org.bukkit

import org.bukkit.block.Block

data class Chunk(val world: World, val x: Int, val z: Int) {
    fun getBlock(x: Int, y: Int, z: Int) = Block(world, this.x * 16 + x, y, this.z * 16 + z)
}
