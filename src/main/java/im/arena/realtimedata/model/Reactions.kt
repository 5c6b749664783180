/*
 * Holds per-post reaction counts, mapped from snake_case JSON keys.
 */
package im.arena.realtimedata.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, and counts missing from the source read as zero.
 */
@IgnoreExtraProperties
@Parcelize
@Keep
data class Reactions(
    @SerializedName("thumbs_up") val thumbsUp: Int = 0,
    @SerializedName("thumbs_down") val thumbDown: Int = 0,
    @SerializedName("claps") val claps: Int = 0
) : Parcelable
