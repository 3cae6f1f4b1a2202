/*
 * Checks that claimed chunks shield blocks and entities from outsiders, and how war flags capture
 * chunks. events() lists, in order, whether each fired event was done or cancelled.
 */
package org.norsarix.nodia

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class ProtectionTest : ServerTest() {
    @Test
    fun `outsiders can't touch a claimed chunk, members can, enemies can in a war`() {
        // Carol is no member, so her break, place, use and entity interaction in chunk 0, 0 are
        // cancelled, while Bob, a member, has the same four done. Carol then founds Ash at x 100
        // and names Oak an enemy. Once war starts, her break in Oak's chunk is done.
        val out = server(
            *oakWithBob, "break Carol 1 63 1", "place Carol DIRT 1 64 1", "use Carol 1 63 1", "interact Carol Bob",
            "break Bob 2 63 2", "place Bob DIRT 2 64 2", "use Bob 2 63 2", "interact Bob Alice",
            "tp Carol 100 64 0", "cmd Carol /town create Ash", "cmd Carol /town enemy Oak", "tp Carol 3 64 3", "cmd console /nodiaop war enable",
            "break Carol 3 63 3"
        )
        assertSaid(out, "[Carol] Nodia: You do not have permissions to break blocks.", "[Carol] Nodia: You do not have permissions to interact with entities.")
        val kinds = listOf("BlockBreakEvent", "BlockPlaceEvent", "PlayerInteractEvent", "PlayerInteractEntityEvent")
        // The expected order follows the script: four cancelled, four done, then the wartime
        // break.
        assertEquals(kinds.map { "$it cancelled" } + kinds.map { "$it done" } + "BlockBreakEvent done", events(out))
    }

    @Test
    fun `a war flag captures a node chunk, then the core, a broken flag captures nothing`() {
        // Pine's core is chunk 2, 0 (x 40), with nodes 1, 0 and 3, 0. The flag at x 36 hits the
        // core while nodes remain and is refused. The x 52 flag is broken after 100 ticks. Each
        // later flag gets 2500 ticks, more than its 1.0 minute (1200 ticks) countdown, so it
        // captures node 1, node 3 and finally the core.
        val out = server(
            *oak, "tp Bob 40 64 0", "cmd Bob /town create Pine", "tp Bob 20 64 0", "cmd Bob /town claim", "tp Bob 52 64 0", "cmd Bob /town claim",
            "cmd console /nodiaop war enable", "place Alice OAK_FENCE 36 64 5",
            "place Alice OAK_FENCE 52 64 5", "tick 100", "break Bob 52 64 5", "tick 2500", "cmd Alice /town info Pine",
            "place Alice OAK_FENCE 20 64 5", "tick 2500", "cmd Alice /town info",
            "place Alice OAK_FENCE 52 64 6", "tick 2500", "place Alice OAK_FENCE 40 64 5", "tick 2500", "cmd Alice /town info Pine"
        )
        assertSaid(
            out, "[Alice] You must capture all node chunks before capturing the core chunk.",
            "[broadcast] Nodia: The flag placed by Oak at 52, 64, 5 has been broken.", "[Alice] Claim Power: 8/10",
            "[broadcast] Nodia: Flag at 20, 64, 5 will be captured in 1.0 minutes.", "[broadcast] Nodia: Oak has captured the chunk at 20, 64, 5",
            "[Alice] Claim Power: 9/10", "[broadcast] Nodia: All node chunks of Pine have been captured!",
            "[broadcast] Nodia: Oak has captured and deleted the town Pine", "[Alice] Nodia: Town 'Pine' does not exist."
        )
        // split yields one piece more than there are matches, hence the minus one. Exactly five
        // countdown broadcasts are expected for the x 20 flag.
        assertEquals(5, out.split("Flag at 20, 64, 5 will be captured").size - 1)
        // The broken x 52 flag must never complete a capture, though 2500 ticks pass after the
        // break.
        assertFalse("captured the chunk at 52, 64, 5" in out)
    }
}
