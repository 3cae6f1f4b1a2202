// Stand-in for Dynmap's org.dynmap.markers.Marker: an icon at a position on the map, with its description.
package org.dynmap.markers

class Marker(
    private val id: String,
    private val label: String,
    private val world: String,
    private val position: List<Double>,
    private val icon: MarkerIcon?,
    private val onDelete: () -> Unit
) {
    private var description = ""

    fun setDescription(description: String) {
        this.description = description
    }

    fun deleteMarker() = onDelete()

    override fun toString() = "marker $id '$label' $world ${position.joinToString(" ")} icon ${icon?.id} $description"
}
