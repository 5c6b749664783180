/*
 * Converts by name with valueOf, so each constant must match a Query.Direction name.
 */
package im.arena.realtimedata.model

import androidx.annotation.Keep
import com.google.firebase.firestore.Query

@Keep
enum class Priority {
    ASCENDING,
    DESCENDING;

    fun normalize(): Query.Direction = Query.Direction.valueOf(name)
}
