/*
 * Runs the library end to end: it loads the cached live blog to get an event id, writes posts,
 * reads them live, then saves a poll vote and finds it again.
 */
package im.arena.realtimedata

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import im.arena.realtimedata.model.Live
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CompletableFuture

/** An app's part: README says how to run it. */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        RealTimeData.configure(RuntimeEnvironment.getApplication(), Environment.DEVELOPMENT)
        val data = RealTimeData.instance()
        val failed = { error: Throwable -> println("Failed: ${error.message}") }
        // Both callbacks complete this future, so get() blocks until the load ends; a failure
        // completes it with null, and the elvis return then ends the run.
        val live = CompletableFuture<Live?>()
        data.cached.load("arena", "final", { live.complete(it) }, { failed(it); live.complete(null) })
        val eventId = live.get()?.eventInfo?.key ?: return
        println("Event: $eventId")
        // The back end's part: two posts for the event.
        val posts = FirebaseFirestore.getInstance().collection("events").document(eventId).collection("play-by-play")
        for (at in 1L..2L) posts.document().set(mapOf("createdAt" to at, "priority" to 0, "message" to mapOf("text" to "Post $at")), SetOptions.merge())
        // The registration is removed at once, so only snapshots delivered before that are
        // printed.
        data.playByPlay.realtime(eventId, success = { println("Posts: $it") }, failure = failed).remove()
        // The first argument becomes the stored reaction, so 0 is saved as poll/0, just as 1 gives
        // poll/1 in ReactionsRepositoryTest.
        data.reactionsRepository.savePoll(0, "arena", "message", "item", eventId, "user", { println("Vote saved") }, failed)
        data.reactionsRepository.findPoll(eventId, "user", { votes -> println("Votes: ${votes?.map { it.data }}") }, failed)
    }
}
