/*
 * Fetches a cached Live snapshot for a publisher and event over HTTP and passes it to one of two
 * callbacks. The constructor builds a Retrofit client from the given OkHttpClient and base URL.
 * Each load call enqueues one asynchronous request, and Retrofit then delivers either success or
 * failure, never both.
 */
package im.arena.realtimedata.repository

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import im.arena.realtimedata.Environment
import im.arena.realtimedata.model.Live
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Keep
class CachedRepository(okHttpClient: OkHttpClient, environment: Environment) {
    /**
     * Retrofit requires the base URL to end in '/', so build throws if environment.value does not.
     */
    private val cachedApi = Retrofit
        .Builder()
        .baseUrl(environment.value)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .client(okHttpClient)
        .build()
        .create(CachedApi::class.java)

    /**
     * Load cached data.
     * @param publisherSlug Publisher slug.
     * @param eventSlug Event slug.
     */
    fun load(
        publisherSlug: String?,
        eventSlug: String?,
        success: (Live) -> Unit,
        failure: (Throwable) -> Unit
    ) = cachedApi
        .cached(publisherSlug, eventSlug)
        .enqueue(object : Callback<Live> {
            override fun onResponse(call: Call<Live>, response: Response<Live>) {
                val live = response.body()
                // A 2xx response with no body also goes to failure, carrying the HTTP status
                // message instead of data.
                if (response.isSuccessful && live != null) success(live)
                else failure(Throwable(response.message()))
            }

            override fun onFailure(call: Call<Live>, t: Throwable) {
                failure(t)
            }
        })
}
