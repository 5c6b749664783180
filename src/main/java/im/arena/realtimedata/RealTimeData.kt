/*
 * Holds one process-wide RealTimeData built from an OkHttp client and an Environment. configure
 * creates it once, and instance() returns it. instance() throws IllegalAccessException if
 * configure has not run yet. Each repository is created lazily on its first access. Only the
 * cached repository receives the client and environment.
 */
package im.arena.realtimedata

import android.app.Application

import androidx.annotation.Keep

import im.arena.commons.HttpClient
import im.arena.realtimedata.repository.CachedRepository
import im.arena.realtimedata.repository.PlayByPlayRepository
import im.arena.realtimedata.repository.ReactionsRepository

import okhttp3.OkHttpClient

@Keep
class RealTimeData(okHttpClient: OkHttpClient, environment: Environment) {

    companion object {
        private const val EXCEPTION_MESSAGE =
            "RealTimeData not configured! Call RealTimeData.configure() in Application's onCreate() method."

        internal var instance: RealTimeData? = null

        private fun isInitialized() {
            instance ?: throw IllegalAccessException(EXCEPTION_MESSAGE)
        }

        @Throws(IllegalAccessException::class)
        fun instance(): RealTimeData {
            // Throws here when configure has not run, so the non-null assertion below only runs
            // once instance is set.
            isInitialized()
            return instance!!
        }

        @JvmOverloads
        fun configure(application: Application, environment: Environment = Environment.PRODUCTION) {
            // Once an instance exists, later calls do nothing, so an environment passed afterwards
            // is ignored.
            instance ?: run {
                instance = RealTimeData(HttpClient.builderOkHttp(application), environment)
            }
        }
    }

    val cached: CachedRepository by lazy { CachedRepository(okHttpClient, environment) }

    val playByPlay: PlayByPlayRepository by lazy { PlayByPlayRepository() }

    val reactionsRepository: ReactionsRepository by lazy { ReactionsRepository() }
}
