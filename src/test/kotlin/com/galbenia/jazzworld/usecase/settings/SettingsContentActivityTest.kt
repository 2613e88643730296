package com.galbenia.jazzworld.usecase.settings

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.settings.settingsContent.SettingsContentActivity
import com.galbenia.jazzworld.utils.AppConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.SettingContentEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy settings page screen: the page the server publishes under the identifier it is opened with is shown; About Us on the stand-in's defaults. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsContentActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun offline() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theOpenedPageShowsThePublishedTitleAndText() {
        SettingContentEndpoints.publish(StubServer.get(), "p05_legacy_about", "About the app", "<p>Made for listeners.</p>")
        val intent = Intent(app, SettingsContentActivity::class.java)
            .putExtra(SettingsContentActivity.IDENTIFIER_KEY, "p05_legacy_about")
            .putExtra(SettingsContentActivity.CALLING_SCREEN, "Settings")
        val activity = Robolectric.buildActivity(SettingsContentActivity::class.java, intent).setup().get()

        val title = activity.findViewById<TextView>(R.id.toolbar_title)!!
        val end = System.currentTimeMillis() + 15_000
        while (title.text.toString() != "About the app" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("About the app", title.text.toString())
        assertEquals("Made for listeners.", activity.findViewById<TextView>(R.id.descrption)!!.text.toString().trim())

        activity.findViewById<View>(R.id.imageWrapper)!!.performClick()
        assertTrue(activity.isFinishing)

        // the settings' About Us page as the stand-in's defaults hold it
        val about = Robolectric.buildActivity(SettingsContentActivity::class.java, Intent(app, SettingsContentActivity::class.java)
            .putExtra(SettingsContentActivity.IDENTIFIER_KEY, AppConstants.aboutUsIdentifier())
            .putExtra(SettingsContentActivity.CALLING_SCREEN, "Settings")).setup().get()
        val text = about.findViewById<TextView>(R.id.descrption)!!
        val until = System.currentTimeMillis() + 15_000
        while (text.text.isBlank() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("About us", about.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        assertTrue(text.text.toString(), text.text.isNotBlank())
    }
}
