package app.ui.common

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import coil.compose.AsyncImagePainter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The shared helpers screens use: pictures from the server, dialling, and the endpoint named in analytics. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExtensionsTest {

    @get:Rule(order = 0)
    val imageHost = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aWebPageLinkIsNotFetchedAsAPictureButAWebpIs() {
        val page = "https://example.com/offers/terms.html"
        val webp = "https://example.com/tiles/banner.webp"
        lateinit var pagePainter: AsyncImagePainter
        lateinit var webpPainter: AsyncImagePainter
        compose.setContent {
            pagePainter = customAsyncImagePainter(picUrl = page)
            webpPainter = customAsyncImagePainter(picUrl = webp)
        }
        compose.waitForIdle()

        assertNotEquals(page, pagePainter.request.data)
        assertEquals(webp, webpPainter.request.data)
    }

    @Test
    fun dialPhoneOpensTheDialerOnTheNumber() {
        compose.activity.dialPhone("03001110019")

        assertEquals("tel:03001110019", shadowOf(compose.activity).nextStartedActivity.dataString)
    }

    @Test
    fun theRefreshLinkNamesItsEndpointAfterTheApiPrefix() {
        assertEquals("feed/refresh", "https://feeds.example.com/api/feed/refresh".getApiEndpointsWithURL())
    }
}
