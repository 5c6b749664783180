/*
 * Saves three poll votes across two users and two events, then checks that findPoll matches on
 * both the event and the user.
 */
package im.arena.realtimedata.repository

import com.google.firebase.firestore.DocumentSnapshot
import im.arena.realtimedata.Environment
import im.arena.realtimedata.RealTimeData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReactionsRepositoryTest {

    @Test
    fun findsTheVotesOfOneUserInOneEvent() {
        RealTimeData.configure(RuntimeEnvironment.getApplication(), Environment.DEVELOPMENT)
        val reactions = RealTimeData.instance().reactionsRepository
        var saved = 0
        for ((user, event) in listOf("ana" to "final", "bob" to "final", "ana" to "semifinal")) {
            reactions.savePoll(1, "arena", "message", "item", event, user, { saved++ }, { throw it })
        }
        var found: List<DocumentSnapshot>? = null
        reactions.findPoll("final", "ana", { found = it }, { throw it })
        // savePoll stores reaction as poll/ plus its first argument (1 here) and adds itemType
        // post, which is not among its arguments.
        val vote = mapOf("reaction" to "poll/1", "itemType" to "post", "publisherId" to "arena",
            "messageId" to "message", "itemId" to "item", "userId" to "ana", "eventId" to "final")
        // saved counts success callbacks, one per savePoll.
        assertEquals(3, saved)
        assertEquals(listOf(vote), found?.map { it.data })
        // A user with no votes gives an empty list, not null.
        reactions.findPoll("final", "carl", { found = it }, { throw it })
        assertEquals(emptyList<DocumentSnapshot>(), found)
    }
}
