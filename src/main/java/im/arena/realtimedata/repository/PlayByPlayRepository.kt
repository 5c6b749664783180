/*
 * Streams the newest play-by-play posts of one event from Firestore, read from
 * events/{eventId}/play-by-play. realtime attaches a snapshot listener that sorts by priority and
 * then by creation time, and caps the result at perPage. Each non-empty update goes to success and
 * each error goes to failure. The returned ListenerRegistration keeps the listener alive until the
 * caller removes it.
 */
package im.arena.realtimedata.repository

import android.util.Log
import androidx.annotation.Keep
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import im.arena.realtimedata.model.OrderBy
import im.arena.realtimedata.model.Posts
import im.arena.realtimedata.model.Priority

@Keep
class PlayByPlayRepository {

    companion object {
        const val TABLE = "events"
        const val COLLECTION = "play-by-play"
        /**
         * priority is the primary sort key; createdAt only orders posts that share a priority.
         */
        const val PRIORITY = "priority"
        const val CREATED = "createdAt"
    }

    /**
     * Realtime data from [TABLE]/[COLLECTION].
     * @param eventId Event ID.
     * @param priority Priority to sort.
     * @param orderBy Direction to sort.
     * @param perPage Limit per page.
     */
    @JvmOverloads
    inline fun realtime(
        eventId: String?,
        priority: Priority = Priority.DESCENDING,
        orderBy: OrderBy = OrderBy.NEWEST,
        perPage: Long = 20,
        crossinline success: (List<Posts>) -> Unit,
        crossinline failure: (Throwable) -> Unit
    ): ListenerRegistration = FirebaseFirestore
        .getInstance()
        .collection(TABLE)
        .document(eventId ?: "")
        .collection(COLLECTION)
        .orderBy(PRIORITY, priority.normalize())
        .orderBy(CREATED, orderBy.normalize())
        .limit(perPage)
        .addSnapshotListener(object : EventListener<QuerySnapshot> {
            // Runs on the first snapshot and again on every later change to the query results, so
            // success may fire many times.
            override fun onEvent(querySnapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
                if (error != null) {
                    Log.e(PlayByPlayRepository::class.java.name, "Listen failed $error.")

                    // Handle error to client
                    val cause = error.cause ?: Throwable("There was a problem retrieving data!")
                    // Only the cause is forwarded, so the FirebaseFirestoreException itself
                    // appears only in the log. When there is no cause, a generic Throwable is sent
                    // instead.
                    failure(cause)
                    return
                }

                // Give values to client
                if (querySnapshot == null || querySnapshot.isEmpty) return

                // Return when document is null or empty
                if (querySnapshot.documents.isEmpty()) return

                // Reached only with at least one document, so an update that empties the query
                // calls neither callback. Each document is mapped onto Posts by field name.
                val posts = querySnapshot.toObjects(Posts::class.java)
                Log.d(PlayByPlayRepository::class.java.name, "Current data: $posts")

                // Callback with data response
                success(posts)
            }
        })
}
