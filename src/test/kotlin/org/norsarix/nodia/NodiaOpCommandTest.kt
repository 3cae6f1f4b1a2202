/*
 * Exercises the /nodiaop operator commands. They act on a town named in the arguments, or on a
 * player, rather than on the sender's own town. Without an op line Bob gets the nodia.op
 * permission message, while the console sender is op.
 */
package org.norsarix.nodia

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class NodiaOpCommandTest : ServerTest() {
    @Test
    fun `war is switched by ops only, and stops PvP changes`() {
        // Alice's PvP change falls between war enable and disable, so it must meet the war block.
        val out = server(*oak, "cmd Bob /nodiaop war enable", "cmd console /nodiaop war enable", "cmd Alice /town pvp on", "cmd console /nodiaop war disable")
        assertSaid(
            out, "[Bob] You lack the permission nodia.op", "[CONSOLE] War has been enabled.",
            "[Alice] Nodia: PvP state cannot be changed during war.", "[CONSOLE] Nodia: War has been disabled."
        )
    }

    @Test
    fun `create and delete a town, the leader named by part of the name`() {
        // No player is named bo. The server resolves it to the shortest online name that starts
        // with it, Bob, so info shows Leader: Bob, while the console message echoes bo as typed.
        val out = server("join Bob", "cmd console /nodiaop create Pine bo", "cmd Bob /town info", "cmd console /nodiaop delete Pine", "cmd Bob /town info")
        assertSaid(
            out, "[CONSOLE] Nodia: Town Pine has been created with leader bo.", "[Bob] Town: Pine", "[Bob] Leader: Bob",
            "[CONSOLE] Nodia: Town Pine has been deleted.", "[Bob] Nodia: You are not in a town."
        )
    }

    @Test
    fun `claim and unclaim for a named town`() {
        // Carol is op'd and stands in chunk 1, 0. Unclaim without a town name must ask for one.
        // Oak's power drops to 9/10 on the claim and returns to 10/10 on the unclaim.
        val out = server(*oak, "op Carol", "tp Carol 20 64 0", "cmd Carol /nodiaop claim Oak", "cmd Alice /town info", "cmd Carol /nodiaop unclaim", "cmd Carol /nodiaop unclaim Oak", "cmd Alice /town info")
        assertSaid(
            out, "[Carol] Nodia: Chunk claimed successfully for town Oak.", "[Alice] Claim Power: 9/10", "[Carol] Nodia: Please specify the town name.",
            "[Carol] Nodia: Chunk unclaimed successfully for town Oak.", "[Alice] Claim Power: 10/10"
        )
    }

    @Test
    fun `rename a named town`() {
        // The one-argument rename only gets the usage text, so the second rename still finds Oak.
        val out = server(*oak, "cmd console /nodiaop rename Oak", "cmd console /nodiaop rename Oak Pine", "cmd Alice /town info")
        assertSaid(out, "[CONSOLE] Nodia: Usage: /nodiaop rename <TownName> <NewTownName>", "[CONSOLE] Nodia: Town 'Oak' renamed to 'Pine' successfully.", "[Alice] Town: Pine")
    }

    @Test
    fun `pvp, join, leader and kick for a named town`() {
        // pvp with no on or off turns Oak's PvP on, so Carol's hit on Alice goes through. The
        // first kick of Alice fails because she leads. After leadership moves to Bob, the same
        // kick succeeds and leaves Bob alone.
        val out = server(
            *oak, "cmd console /nodiaop pvp Oak", "hit Carol Alice", "cmd console /nodiaop join Oak Bob", "cmd console /nodiaop kick Alice",
            "cmd console /nodiaop leader Oak Bob", "cmd console /nodiaop kick Alice", "cmd Bob /town info"
        )
        assertSaid(
            out, "[CONSOLE] Nodia: PvP has been enabled for town 'Oak'.", "[CONSOLE] Nodia: Player Bob has been added to the town Oak.",
            "[CONSOLE] Nodia: You cannot kick the town leader.", "[CONSOLE] Nodia: Leadership of town Oak has been transferred to Bob.",
            "[CONSOLE] Nodia: Player 'Alice' has been kicked from the town.", "[Bob] Leader: Bob", "[Bob] Members: Bob\n"
        )
        // Only one hit is scripted, and it must be done because PvP was enabled just before it.
        assertEquals(listOf("EntityDamageByEntityEvent done"), events(out))
    }
}
