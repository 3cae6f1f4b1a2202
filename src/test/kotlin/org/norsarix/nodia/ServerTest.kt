package org.norsarix.nodia

import org.bukkit.craftbukkit.Main
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** Runs console lines on the stand-in server, which loads Nodia from plugin.yml in the working directory (target/server). */
abstract class ServerTest {
    /**
     * Alice founds Oak where the players join, which is chunk 0, 0.
     */
    protected val oak = arrayOf("join Alice", "join Bob", "join Carol", "cmd Alice /town create Oak")
    protected val oakWithBob = oak + arrayOf("cmd Alice /town invite Bob", "cmd Bob /town accept")

    @BeforeEach
    fun emptyServerFolder() {
        // Each test must start from no saved towns. The restart test relies on files surviving
        // only between its own two runs.
        File("plugins").deleteRecursively()
        File("chunkgen.json").delete()
    }

    /** Starts the server, runs the lines, stops it; returns all it printed. */
    protected fun server(vararg lines: String): String {
        val out = ByteArrayOutputStream()
        // The print stream flushes on every line, so nothing is lost when the server stops.
        Main.run(lines.asSequence(), PrintStream(out, true))
        return out.toString()
    }

    /**
     * Each text may appear anywhere in the output, in any order.
     */
    protected fun assertSaid(out: String, vararg texts: String) = texts.forEach { assertTrue(it in out, "not said: $it") }

    /** The events that the console fired, in order, with whether each was done or cancelled. */
    protected fun events(out: String) = out.lines().filter { it.endsWith("Event done") || it.endsWith("Event cancelled") }
}
