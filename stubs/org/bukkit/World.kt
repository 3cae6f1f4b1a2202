// Stand-in for Bukkit's org.bukkit.World: a flat world of one biome, its ground up to y 63, holding the blocks set in it.
package org.bukkit

import org.bukkit.block.Biome
import org.bukkit.block.Block

class World(val name: String, val environment: Environment, internal val biome: Biome) {
    enum class Environment { NORMAL, NETHER, THE_END }

    val maxHeight = 320
    private val blocks = mutableMapOf<List<Int>, Material>()

    fun getChunkAt(x: Int, z: Int) = Chunk(this, x, z)

    fun getBlockAt(location: Location) = Block(this, location.blockX, location.blockY, location.blockZ)

    fun getHighestBlockYAt(location: Location) =
        (maxHeight - 1 downTo 0).first { getType(location.blockX, it, location.blockZ) != Material.AIR }

    internal fun getType(x: Int, y: Int, z: Int) =
        blocks[listOf(x, y, z)] ?: if (y <= 63) Material.GRASS_BLOCK else Material.AIR

    internal fun setType(x: Int, y: Int, z: Int, type: Material) {
        blocks[listOf(x, y, z)] = type
    }
}
