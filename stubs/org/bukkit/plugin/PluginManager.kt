// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: the loaded plug-ins, disabling one (its tasks end), and @EventHandler methods called by priority.
package org.bukkit.plugin

import org.bukkit.event.Event
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin
import java.lang.reflect.Method

class PluginManager {
    val plugins = mutableListOf<Plugin>()
    private val handlers = mutableListOf<Triple<EventHandler, Listener, Method>>()

    fun getPlugin(name: String) = plugins.firstOrNull { it.description.name == name }

    fun disablePlugin(plugin: Plugin) {
        if (!plugin.isEnabled) return
        (plugin as JavaPlugin).isEnabled = false
        plugin.onDisable()
        plugin.server.scheduler.cancelTasks(plugin)
    }

    /**
     * The plugin argument is ignored, so handlers outlive disablePlugin, unlike Bukkit, which
     * unregisters them.
     */
    fun registerEvents(listener: Listener, plugin: Plugin) {
        for (method in listener.javaClass.methods) {
            method.getAnnotation(EventHandler::class.java)?.let { handlers.add(Triple(it, listener, method)) }
        }
        handlers.sortBy { it.first.priority }
    }

    fun callEvent(event: Event) {
        for ((_, listener, method) in handlers) {
            // A handler's exception propagates out, unlike Bukkit, which logs it and goes on.
            if (method.parameterTypes[0].isInstance(event)) method.invoke(listener, event)
        }
    }
}
