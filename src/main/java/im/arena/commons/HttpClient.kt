/*
 * Builds an OkHttp client that caches responses on disk in the app's cache folder under http, up
 * to 10 MiB (10,485,760 bytes).
 */
package im.arena.commons

import android.app.Application
import androidx.annotation.Keep
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

@Keep
object HttpClient {
    fun builderOkHttp(application: Application): OkHttpClient = OkHttpClient
        .Builder()
        .cache(Cache(File(application.cacheDir, "http"), 10L * 1024 * 1024))
        .build()
}
