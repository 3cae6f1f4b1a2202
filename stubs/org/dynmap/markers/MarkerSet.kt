// Stand-in for Dynmap's org.dynmap.markers.MarkerSet: its markers by id; the sets it hands out are copies.
package org.dynmap.markers

class MarkerSet {
    private val areas = mutableMapOf<String, AreaMarker>()
    private val points = mutableMapOf<String, Marker>()
    val areaMarkers get() = areas.values.toSet()
    val markers get() = points.values.toSet()

    /**
     * Markup and persistent are ignored, whereas Dynmap renders a markup label as HTML and saves
     * persistent markers.
     */
    fun createAreaMarker(id: String, label: String, markup: Boolean, world: String, x: DoubleArray, z: DoubleArray, persistent: Boolean) =
        if (id in areas) null else AreaMarker(id, label, world, x, z) { areas.remove(id) }.also { areas[id] = it }

    fun createMarker(id: String, label: String, world: String, x: Double, y: Double, z: Double, icon: MarkerIcon?, persistent: Boolean) =
        if (id in points) null else Marker(id, label, world, listOf(x, y, z), icon) { points.remove(id) }.also { points[id] = it }
}
