/*
 * Identifies a chunk by its world and x, z coordinates, with value-based equality.
 */
package org.norsarix.nodia

import org.bukkit.World

data class Chunk(val world: World, val x: Int, val z: Int)
