package org.norsarix.nodia

import org.bukkit.Chunk

/**
 * Represents a town in the Nodia plugin.
 * 
 * Each town has a name, leader, members, a core chunk, and optional node chunks.
 * Towns may also have allies and enemies.
 *
 * @property name The display name of the town.
 * @property leader The player who leads the town.
 * @property members List of members of the town.
 * @property coreChunk The chunk designated as the core of the town.
 * @property nodeChunks List of chunks owned as node chunks.
 * @property pvpEnabled Indicates whether PvP is enabled in the town.
 * @property additionalClaimPower Extra chunk claim power granted to the town.
 * @property allies List of allied town names.
 * @property enemies List of hostile town names.
 */
data class Town(
    var name: String,
    var leader: String,
    val members: MutableList<String>,
    val coreChunk: Chunk,
    val nodeChunks: MutableList<Chunk> = mutableListOf(),
    var pvpEnabled: Boolean = false,
    var additionalClaimPower: Int = 0,
    val allies: MutableList<String> = mutableListOf(),
    val enemies: MutableList<String> = mutableListOf()
)
