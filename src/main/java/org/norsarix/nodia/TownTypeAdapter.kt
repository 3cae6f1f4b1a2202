/*
 * Converts a Town to and from a flat JSON object for Gson, writing each Bukkit chunk as a
 * "world,x,z" string and rebuilding it on read by looking the world up by name. write emits the
 * fields in a fixed order, while read accepts them in any order, gathers them in local variables
 * and builds the Town only after the object ends.
 */
package org.norsarix.nodia

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.bukkit.Bukkit
import org.bukkit.Chunk

/**
 * Custom GSON TypeAdapter for serializing and deserializing [Town] objects.
 *
 * Supports Bukkit `Chunk` references by converting them to and from string format.
 */
class TownTypeAdapter : TypeAdapter<Town>() {

    /**
     * Serializes a [Town] object to JSON.
     */
    override fun write(out: JsonWriter, town: Town) {
        out.beginObject()

        out.name("name").value(town.name)
        out.name("leader").value(town.leader)

        out.name("members").beginArray()
        for (member in town.members) out.value(member)
        out.endArray()

        // A chunk at x 3, z -7 in world "world" is written as "world,3,-7", the same form read
        // splits apart again.
        out.name("coreChunk").value("${town.coreChunk.world.name},${town.coreChunk.x},${town.coreChunk.z}")

        out.name("nodeChunks").beginArray()
        for (chunk in town.nodeChunks) {
            out.value("${chunk.world.name},${chunk.x},${chunk.z}")
        }
        out.endArray()

        out.name("allies").beginArray()
        for (ally in town.allies) out.value(ally)
        out.endArray()

        out.name("enemies").beginArray()
        for (enemy in town.enemies) out.value(enemy)
        out.endArray()

        out.endObject()
    }

    /**
     * Deserializes JSON into a [Town] object.
     */
    override fun read(`in`: JsonReader): Town {
        // These defaults remain when a key is absent, so a missing name gives an empty string and
        // a missing list gives an empty list.
        var name = ""
        var leader = ""
        val members = mutableListOf<String>()
        var coreChunk: Chunk? = null
        val nodeChunks = mutableListOf<Chunk>()
        val allies = mutableListOf<String>()
        val enemies = mutableListOf<String>()

        `in`.beginObject()
        while (`in`.hasNext()) {
            when (`in`.nextName()) {
                "name" -> name = `in`.nextString()
                "leader" -> leader = `in`.nextString()
                "members" -> {
                    `in`.beginArray()
                    while (`in`.hasNext()) members.add(`in`.nextString())
                    `in`.endArray()
                }
                "allies" -> {
                    `in`.beginArray()
                    while (`in`.hasNext()) allies.add(`in`.nextString())
                    `in`.endArray()
                }
                "enemies" -> {
                    `in`.beginArray()
                    while (`in`.hasNext()) enemies.add(`in`.nextString())
                    `in`.endArray()
                }
                "coreChunk" -> {
                    val data = `in`.nextString().split(",")
                    // Splitting "world,3,-7" gives ["world","3","-7"], so the chunk is fetched at
                    // (3,-7); if no world has that name, coreChunk stays null.
                    coreChunk = Bukkit.getWorld(data[0])?.getChunkAt(data[1].toInt(), data[2].toInt())
                }
                "nodeChunks" -> {
                    `in`.beginArray()
                    while (`in`.hasNext()) {
                        val data = `in`.nextString().split(",")
                        // Node chunks whose world cannot be found are dropped, so the list read
                        // back can be shorter than the one written.
                        Bukkit.getWorld(data[0])?.getChunkAt(data[1].toInt(), data[2].toInt())?.let(nodeChunks::add)
                    }
                    `in`.endArray()
                }
            }
        }
        `in`.endObject()

        // The non-null assertion throws when coreChunk was missing or its world lookup failed, so
        // one unresolvable core chunk aborts reading the whole Town.
        return Town(name, leader, members, coreChunk!!, nodeChunks, allies = allies, enemies = enemies)
    }
}
