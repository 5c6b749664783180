/*
 * One poll option with its name; Parcelize makes it Parcelable, so a Poll's map of options can
 * pass through a Parcel.
 */
package im.arena.realtimedata.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@IgnoreExtraProperties
@Parcelize
@Keep
data class Option(
    @SerializedName("name") val name: String? = null
) : Parcelable
