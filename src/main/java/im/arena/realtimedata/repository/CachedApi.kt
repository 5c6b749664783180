/*
 * Retrofit call that fetches an event's cached live blog as Live, with both slugs as path segments
 * under the base URL; Retrofit rejects a null slug with IllegalArgumentException.
 */
package im.arena.realtimedata.repository

import androidx.annotation.Keep
import im.arena.realtimedata.model.Live
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

@Keep
interface CachedApi {
    @GET("liveblog/{publisherSlug}/{eventSlug}")
    fun cached(
        @Path("publisherSlug") publisherSlug: String?,
        @Path("eventSlug") eventSlug: String?
    ): Call<Live>
}
