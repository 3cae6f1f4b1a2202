// Stand-in for the Minecraft server's console (CraftBukkit's Main): starts the stand-in Server in the working directory,
// reads one action a line from standard input and prints what happens; stops at "stop" or at the end of input.
package org.bukkit.craftbukkit

import me.clip.placeholderapi.PlaceholderAPIPlugin
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.event.player.AsyncPlayerChatEvent
import org.bukkit.event.player.PlayerInteractEntityEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.dynmap.DynmapAPI
import java.io.PrintStream

object Main {
    @JvmStatic
    fun main(args: Array<String>) = run(generateSequence(::readLine), System.out)

    fun run(lines: Sequence<String>, out: PrintStream) {
        val server = Server(out)
        server.start()
        for (line in lines.map(String::trim).filter(String::isNotEmpty)) {
            if (line == "stop") break
            try {
                act(server, line)
            } catch (e: Exception) {
                server.print("Can't read '$line': $e")
            }
            // Each input line advances the scheduler by exactly one tick, unlike a real server,
            // which ticks twenty times a second on its own.
            server.scheduler.tick()
        }
        server.stop()
    }

    private fun act(server: Server, line: String) {
        val words = line.split(Regex("\\s+"))
        val text = line.split(Regex("\\s+"), 3).getOrElse(2) { "" }
        fun player(i: Int) = server.getPlayer(words[i]) ?: throw IllegalArgumentException("${words[i]} is not online")
        fun block(i: Int) = player(1).world.let { it.getBlockAt(Location(it, words[i].toDouble(), words[i + 1].toDouble(), words[i + 2].toDouble())) }
        fun fire(event: Event): Boolean {
            server.pluginManager.callEvent(event)
            server.print("${event.javaClass.simpleName} ${if (event.isCancelled) "cancelled" else "done"}")
            return event.isCancelled
        }
        when (words[0]) {
            "join" -> server.onlinePlayers.add(Player(words[1], server, Location(server.getWorld("world")!!, 0.5, 64.0, 0.5)))
            "op" -> player(1).isOp = true
            "cmd" -> server.dispatchCommand(if (words[1] == "console") server.consoleSender else player(1), line.substringAfter('/'))
            "tp" -> player(1).location = Location(server.getWorld(words.getOrElse(5) { "world" })!!, words[2].toDouble(), words[3].toDouble(), words[4].toDouble())
            "say" -> AsyncPlayerChatEvent(player(1), text).let { event ->
                server.pluginManager.callEvent(event)
                // The typed text goes to every online player as "<name> text". Bukkit instead uses
                // the event's format, message and recipients.
                if (!event.isCancelled) server.onlinePlayers.forEach { it.sendMessage("<${words[1]}> $text") }
            }
            "place" -> block(3).let { block ->
                val old = block.type
                block.type = Material.valueOf(words[2])
                if (fire(BlockPlaceEvent(block, player(1)))) block.type = old
            }
            "break" -> block(2).let { block -> if (!fire(BlockBreakEvent(block, player(1)))) block.type = Material.AIR }
            "use" -> fire(PlayerInteractEvent(player(1), block(2)))
            "interact" -> fire(PlayerInteractEntityEvent(player(1), player(2)))
            "hit" -> fire(EntityDamageByEntityEvent(player(1), player(2)))
            "tick" -> repeat(words[1].toInt()) { server.scheduler.tick() }
            "markers" -> (server.pluginManager.getPlugin("dynmap") as DynmapAPI).markerAPI.markerSets.forEach { set ->
                (set.areaMarkers + set.markers).forEach { server.print(it.toString()) }
            }
            "papi" -> server.print((server.pluginManager.getPlugin("PlaceholderAPI") as PlaceholderAPIPlugin).setPlaceholders(player(1), text))
            else -> throw IllegalArgumentException("no such action")
        }
    }
}
