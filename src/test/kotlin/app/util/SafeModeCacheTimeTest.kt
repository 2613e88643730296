package app.util

import android.app.Application
import app.config.RemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The remotely configured safe-mode list sets how long an API's answer is served from cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafeModeCacheTimeTest {

    /** The console publishes [json] as the safe-mode list; the app fetches it as it does at its start. */
    private fun remote(json: String?) {
        FirebaseRemoteConfig.publish(mapOf("safe_mode_api" to json))
        RemoteConfig.initialize()
    }

    @After
    fun reset() {
        remote(null)
        RootValues.getInstance().safeModeActive = false
    }

    @Test
    fun remoteMinutesBecomeMillisForTheMatchingApi() {
        remote("""{"array":[{"api":"getDashboard","safeMode":"1","cacheTime":"2.5"},{"api":"other","cacheTime":"9"}]}""")
        val (entry, millis) = resolveApiCacheTime("GETDASHBOARD", 1000L)
        assertEquals(150000L, millis)
        assertEquals("1", entry?.safeMode)
    }

    @Test
    fun missingZeroOrUnknownFallsBackToDefault() {
        remote("""{"array":[{"api":"getDashboard","cacheTime":"0"}]}""")
        assertEquals(1000L, resolveApiCacheTime("getDashboard", 1000L).second)
        val (entry, millis) = resolveApiCacheTime("unknown", 7L)
        assertNull(entry)
        assertEquals(7L, millis)
        remote(null)
        assertEquals(5L, resolveApiCacheTime("getDashboard", 5L).second)
    }

    @Test
    fun activeSafeModeClearsTheEntrysFlag() {
        remote("""{"array":[{"api":"getDashboard","safeMode":"1","cacheTime":"1"}]}""")
        RootValues.getInstance().safeModeActive = true
        assertEquals("0", resolveApiCacheTime("getDashboard", 1L).first?.safeMode)
    }
}
