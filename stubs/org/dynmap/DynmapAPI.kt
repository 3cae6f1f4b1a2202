// Stand-in for Dynmap's org.dynmap.DynmapAPI: what the Dynmap plug-in offers the plug-ins that use it.
package org.dynmap

import org.dynmap.markers.MarkerAPI

interface DynmapAPI {
    val markerAPI: MarkerAPI
}
