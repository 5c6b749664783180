/*
 * Maps NEWEST to descending and OLDEST to ascending Firestore order, so the newest posts come
 * first.
 */
package im.arena.realtimedata.model

import androidx.annotation.Keep
import com.google.firebase.firestore.Query

@Keep
enum class OrderBy {
    NEWEST,
    OLDEST;

    fun normalize(): Query.Direction = if (this == NEWEST) Query.Direction.DESCENDING else Query.Direction.ASCENDING
}
