/*
 * Tests live play-by-play queries: posts are written under events/{id}/play-by-play, and
 * realtime() is asked for at most two posts sorted by priority and then createdAt. The tests check
 * order, field mapping, updates while registered and silence after removal.
 */
package im.arena.realtimedata.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import im.arena.realtimedata.Environment
import im.arena.realtimedata.RealTimeData
import im.arena.realtimedata.model.OrderBy
import im.arena.realtimedata.model.Posts
import im.arena.realtimedata.model.Priority
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayByPlayRepositoryTest {

    private fun post(eventId: String, priority: Int, createdAt: Long) = FirebaseFirestore.getInstance()
        .collection("events").document(eventId).collection("play-by-play").document().set(mapOf(
            "priority" to priority, "createdAt" to createdAt, "message" to mapOf("text" to "Goal"),
            "poll" to mapOf("options" to mapOf("0" to mapOf("name" to "Arena")))
        ), SetOptions.merge())

    private fun realtime(eventId: String, priority: Priority, orderBy: OrderBy, success: (List<Posts>) -> Unit) =
        RealTimeData.run {
            configure(RuntimeEnvironment.getApplication(), Environment.DEVELOPMENT)
            // The literal 2 caps each delivery at two posts, and the failure callback rethrows, so
            // any error fails the test.
            instance().playByPlay.realtime(eventId, priority, orderBy, 2, success) { throw it }
        }

    @Test
    fun streamsOrderedPostsUntilRemoved() {
        for ((priority, createdAt) in listOf(0 to 1L, 1 to 2L, 0 to 3L)) post("final", priority, createdAt)
        val calls = mutableListOf<List<Posts>>()
        val registration = realtime("final", Priority.DESCENDING, OrderBy.NEWEST) { calls += it }
        assertEquals("Goal", calls[0][0].message?.text)
        assertEquals("Arena", calls[0][0].poll?.options?.get("0")?.name)
        post("final", 2, 4)
        registration.remove()
        post("final", 3, 5)
        // Trace: priority descending, then newest first, orders (1,2),(0,3),(0,1) and gives [2,3].
        // Post (2,4) then comes first, giving [4,2]. The post made after remove() adds no call.
        assertEquals(listOf(listOf(2L, 3L), listOf(4L, 2L)), calls.map { posts -> posts.map { it.createdAt } })
    }

    @Test
    fun ordersOldestFirstAndSkipsEventsWithoutPosts() {
        for ((priority, createdAt) in listOf(1 to 1L, 0 to 3L, 0 to 2L)) post("semifinal", priority, createdAt)
        var createdAt = listOf<Long>()
        realtime("semifinal", Priority.ASCENDING, OrderBy.OLDEST) { posts -> createdAt = posts.map { it.createdAt } }
        // Ascending priority, then oldest first: (0,2),(0,3),(1,1) cut to two gives [2,3].
        assertEquals(listOf(2L, 3L), createdAt)
        // An event with no posts must not call success at all, so empty snapshots are skipped.
        realtime("no-posts", Priority.ASCENDING, OrderBy.OLDEST) { fail() }
    }
}
