// Stand-in for Bukkit's org.bukkit.event.EventHandler.
package org.bukkit.event

@Target(AnnotationTarget.FUNCTION)
annotation class EventHandler(val priority: EventPriority = EventPriority.NORMAL)
