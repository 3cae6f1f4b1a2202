// Stand-in for Dynmap's org.dynmap.markers.MarkerAPI: marker sets and icons by id; a taken id gives null, as in Dynmap.
package org.dynmap.markers

import java.io.InputStream

class MarkerAPI {
    private val sets = mutableMapOf<String, MarkerSet>()
    private val icons = mutableMapOf<String, MarkerIcon>()
    val markerSets get() = sets.values.toList()

    fun getMarkerSet(id: String) = sets[id]

    /**
     * Label and persistence are dropped here, unlike Dynmap.
     */
    fun createMarkerSet(id: String, label: String, iconLimit: Set<MarkerIcon>?, persistent: Boolean) =
        if (id in sets) null else MarkerSet().also { sets[id] = it }

    fun getMarkerIcon(id: String) = icons[id]

    fun createMarkerIcon(id: String, label: String, image: InputStream) =
        if (id in icons) null else MarkerIcon(id).also { icons[id] = it }
}
