/*
 * Top-level body of the cached live-blog answer; only eventInfo is read, and any other fields are
 * dropped.
 */
package im.arena.realtimedata.model

import androidx.annotation.Keep
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName

@IgnoreExtraProperties
@Keep
data class Live(
    @SerializedName("eventInfo") val eventInfo: EventInfo? = null
)
