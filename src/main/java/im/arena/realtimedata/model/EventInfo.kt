/*
 * Holds an event's key; callers use it as the event id for play-by-play and poll lookups.
 */
package im.arena.realtimedata.model

import androidx.annotation.Keep
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName

@IgnoreExtraProperties
@Keep
data class EventInfo(
    @SerializedName("key") val key: String? = null
)
