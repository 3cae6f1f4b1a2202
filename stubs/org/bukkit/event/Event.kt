// Stand-in for Bukkit's org.bukkit.event.Event. Every event the plug-in handles is Cancellable in Bukkit, so the flag is here.
package org.bukkit.event

abstract class Event {
    var isCancelled = false
}
