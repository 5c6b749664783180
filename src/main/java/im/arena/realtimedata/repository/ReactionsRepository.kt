/*
 * Reads and writes a user's poll reactions in the Firestore reactions collection. findPoll queries
 * every reaction matching a user and event, and savePoll adds one new vote document. Both return
 * the Firestore Task with success and failure listeners already attached, so the caller may add
 * more. The shared key constants tie the two together: the fields savePoll writes are the ones
 * findPoll filters on.
 */
package im.arena.realtimedata.repository

import androidx.annotation.Keep
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions

@Keep
class ReactionsRepository {

    companion object {
        const val TABLE = "reactions"
        const val POST = "post"

        // Reactions IDs
        const val POLL_VOTE = "poll/%d"

        // Setting keys
        const val REACTION = "reaction"
        const val ITEM_TYPE = "itemType"
        const val PUBLISHER_ID = "publisherId"
        const val MESSAGE_ID = "messageId"
        const val ITEM_ID = "itemId"
        const val USER_ID = "userId"
        /**
         * userId and eventId are both written by savePoll and filtered on by findPoll, so renaming
         * either breaks lookups of existing votes.
         */
        const val EVENT_ID = "eventId"
    }

    /**
     * Find user's poll reactions in Firestore.
     * @param eventId Event ID.
     * @param userId User ID.
     */
    inline fun findPoll(
        eventId: String?,
        userId: String?,
        crossinline success: (List<DocumentSnapshot>?) -> Unit,
        crossinline failure: (Throwable) -> Unit
    ): Task<QuerySnapshot> = FirebaseFirestore
        .getInstance()
        .collection(TABLE)
        .whereEqualTo(USER_ID, userId)
        .whereEqualTo(EVENT_ID, eventId)
        .get()
        .addOnSuccessListener(object : OnSuccessListener<QuerySnapshot> {
            override fun onSuccess(documents: QuerySnapshot) {
                // Gets an empty list, not a failure, when the user has no reactions in the event.
                success(documents.documents)
            }
        })
        .addOnFailureListener(object : OnFailureListener {
            override fun onFailure(error: Exception) {
                failure(error)
            }
        })

    /**
     * Save user's poll vote in Firestore.
     * @param indexVote Vote index.
     * @param publisherId Publisher ID.
     * @param messageId Message ID.
     * @param itemId Item ID.
     * @param eventId Event ID.
     * @param userId User ID.
     */
    inline fun savePoll(
        indexVote: Int,
        publisherId: String,
        messageId: String,
        itemId: String,
        eventId: String,
        userId: String,
        crossinline success: () -> Unit,
        crossinline failure: (Throwable) -> Unit
    ): Task<Void> = FirebaseFirestore
        .getInstance()
        .collection(TABLE)
        .document()
        .set(HashMap<String, String>().apply {
            // Stores the vote as a reaction ID; for example, indexVote 2 gives "poll/2".
            this[REACTION] = POLL_VOTE.format(indexVote)
            this[ITEM_TYPE] = POST
            this[PUBLISHER_ID] = publisherId
            this[MESSAGE_ID] = messageId
            this[ITEM_ID] = itemId
            this[USER_ID] = userId
            this[EVENT_ID] = eventId
        }, SetOptions.merge())
        .addOnSuccessListener(object : OnSuccessListener<Void> {
            // Runs once the write is committed. Because document() picks a new auto-ID on every
            // call, merge finds no existing fields, and each vote is stored as its own document.
            override fun onSuccess(result: Void?) {
                success()
            }
        })
        .addOnFailureListener(object : OnFailureListener {
            override fun onFailure(error: Exception) {
                failure(error)
            }
        })
}
