/*
 * Holds one post record as read from Firestore documents or Gson-parsed JSON, with its message,
 * action, poll, card, reactions, sender and social-account data in their own model types.
 */
package im.arena.realtimedata.model

import androidx.annotation.Keep
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-argument constructor
 * that Firestore object mapping needs. Missing fields become null, false or zero, and Firestore
 * ignores unknown fields. indexVote is the only mutable field and has no SerializedName, so Gson
 * uses its property name.
 */
@IgnoreExtraProperties
@Keep
data class Posts(
    @SerializedName("key") val key: String? = null,
    @SerializedName("arenaPost") val arenaPost: Boolean = false,
    @SerializedName("backgroundColor") val backgroundColor: String? = null,
    @SerializedName("message") val message: Message? = null,
    @SerializedName("owner") val owner: String? = null,
    @SerializedName("action") val action: Action? = null,
    @SerializedName("event") val event: String? = null,
    @SerializedName("createdAt") val createdAt: Long = 0,
    @SerializedName("editorName") val editorName: Boolean = false,
    @SerializedName("assetIds") val assetIds: List<String>? = null,
    @SerializedName("publisherId") val publisherId: String? = null,
    @SerializedName("poll") val poll: Poll? = null,
    @SerializedName("pendingAssets") val pendingAssets: Boolean = false,
    @SerializedName("device") val device: String? = null,
    @SerializedName("card") val card: Card? = null,
    @SerializedName("reactions") val reactions: Reactions? = null,
    @SerializedName("postToSocialAccounts") val postToSocialAccounts: PostToSocialAccounts? = null,
    @SerializedName("summary") val summary: Boolean = false,
    @SerializedName("priority") val priority: Int = 0,
    @SerializedName("sender") val sender: Sender? = null,
    var indexVote: Int? = null
)
