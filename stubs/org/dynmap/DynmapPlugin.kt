// Stand-in for the Dynmap plug-in ("dynmap"): it keeps the markers in memory and draws no web map.
package org.dynmap

import org.bukkit.plugin.java.JavaPlugin
import org.dynmap.markers.MarkerAPI

class DynmapPlugin : JavaPlugin(), DynmapAPI {
    override val markerAPI = MarkerAPI()
}
