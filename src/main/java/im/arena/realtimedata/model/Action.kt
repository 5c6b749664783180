/*
 * An empty model class with no fields, kept from code shrinking.
 */
package im.arena.realtimedata.model

import androidx.annotation.Keep

@Keep
class Action
