package org.norsarix.nodia

data class Chunk(val world: World, val x: Int, val z: Int)
