/*
 * Gives each environment its base URL; development's port 8080 is the one the tests' server
 * listens on.
 */
package im.arena.realtimedata

import androidx.annotation.Keep

@Keep
enum class Environment(val value: String) {
    PRODUCTION("https://cached-api.arena.im/v1/"),
    DEVELOPMENT("http://localhost:8080/")
}
