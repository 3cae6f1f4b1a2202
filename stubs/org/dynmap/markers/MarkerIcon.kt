// Stand-in for Dynmap's org.dynmap.markers.MarkerIcon: an icon's id, label and image.
package org.dynmap.markers

class MarkerIcon(val id: String, val label: String, val image: ByteArray)
