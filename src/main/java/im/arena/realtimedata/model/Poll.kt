/*
 * Poll question with its options keyed by string; every field is nullable with a default, so
 * Firestore and Gson can build an empty one, and Parcelize makes it parcelable.
 */
package im.arena.realtimedata.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
@IgnoreExtraProperties
@Keep
data class Poll(
    @SerializedName("question") val question: String? = null,
    @SerializedName("options") val options: HashMap<String, Option>? = null
) : Parcelable
