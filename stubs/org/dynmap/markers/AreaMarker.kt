// Stand-in for Dynmap's org.dynmap.markers.AreaMarker: a filled outline on the map, with its description.
package org.dynmap.markers

class AreaMarker(
    private val id: String,
    private val label: String,
    private val world: String,
    private val x: DoubleArray,
    private val z: DoubleArray,
    private val onDelete: () -> Unit
) {
    private var description = ""

    fun setDescription(description: String) {
        this.description = description
    }

    // Line and fill style only matter to the web map, which the stand-in does not draw
    fun setLineStyle(weight: Int, opacity: Double, color: Int) {}

    fun setFillStyle(opacity: Double, color: Int) {}

    fun deleteMarker() = onDelete()

    override fun toString() = "area $id '$label' $world ${x.indices.joinToString(" ") { "(${x[it]}, ${z[it]})" }} $description"
}
