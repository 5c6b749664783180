/*
 * Writes a Poll and a Reactions into one Parcel, rewinds, and reads both back in the same order,
 * comparing them by data-class equality.
 */
package im.arena.realtimedata.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelTest {

    @Test
    fun pollAndReactionsComeBackFromAParcel() {
        val poll = Poll("Who wins?", hashMapOf("0" to Option("Arena")))
        val reactions = Reactions(3, 1, 2)
        // Without setDataPosition(0), the reads would start after the written data and find
        // nothing.
        val parcel = Parcel.obtain().apply { writeParcelable(poll, 0); writeParcelable(reactions, 0); setDataPosition(0) }
        assertEquals(poll, parcel.readParcelable(javaClass.classLoader, Poll::class.java))
        assertEquals(reactions, parcel.readParcelable(javaClass.classLoader, Reactions::class.java))
    }
}
