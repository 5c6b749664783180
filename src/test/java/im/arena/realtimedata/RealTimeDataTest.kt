/*
 * Checks the cached load against a MockWebServer on port 8080, the development base URL, covering
 * a good answer, an HTTP error, a null slug and use before configure.
 */
package im.arena.realtimedata

import im.arena.realtimedata.model.EventInfo
import im.arena.realtimedata.model.Live
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RealTimeDataTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start(8080)
        RealTimeData.configure(RuntimeEnvironment.getApplication(), Environment.DEVELOPMENT)
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Both callbacks complete the same future, so the result is a Live on success or the Throwable
     * on failure; get waits at most 10 seconds.
     */
    private fun load(publisherSlug: String?): Any {
        val result = CompletableFuture<Any>()
        RealTimeData.instance().cached.load(publisherSlug, "final", { result.complete(it) }, { result.complete(it) })
        return result.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun loadsCachedData() {
        server.enqueue(MockResponse().setBody("""{"eventInfo":{"key":"final-2026"}}"""))
        assertEquals(Live(EventInfo("final-2026")), load("arena"))
        assertEquals("/liveblog/arena/final", server.takeRequest().path)
    }

    @Test
    fun failsOnErrorAnswerAndMissingSlug() {
        server.enqueue(MockResponse().setResponseCode(404))
        // A 404 must fail with the response's status text, which MockWebServer sets to Client
        // Error for a 4xx code.
        assertEquals("Client Error", (load("arena") as Throwable).message)
        assertTrue(load(null) is IllegalArgumentException)
    }

    @Test
    fun instanceBeforeConfigureThrows() {
        // Clearing the singleton makes instance() throw IllegalAccessException; other tests call
        // configure again in setUp, so this does not leak into them.
        RealTimeData.instance = null
        assertThrows(IllegalAccessException::class.java) { RealTimeData.instance() }
    }
}
