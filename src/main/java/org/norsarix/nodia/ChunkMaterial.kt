/*
 * Pairs a material and its quantity with a chunk given by world name and coordinates.
 */
package org.norsarix.nodia

import org.bukkit.Material

data class ChunkMaterial(
    val chunkX: Int,
    val chunkZ: Int,
    val worldName: String,
    val material: Material,
    val quantity: Int
)
