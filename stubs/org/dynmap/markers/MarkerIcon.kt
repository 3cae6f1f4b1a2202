// Stand-in for Dynmap's org.dynmap.markers.MarkerIcon: an icon, known by its id (the stand-in draws no map).
package org.dynmap.markers

class MarkerIcon(val id: String)
