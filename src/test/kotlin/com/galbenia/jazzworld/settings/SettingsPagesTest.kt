package com.galbenia.jazzworld.settings

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util.AppConstants
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.setting.web_setting_content.SettingContentWebViewModel
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data
import events.ByobUiEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.SettingContentEndpoints
import stubserver.StubServer
import java.time.Duration

/** A settings page (privacy policy) opened from the settings: the page the server publishes is the one shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsPagesTest {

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
    fun thePublishedPrivacyPolicyIsShown() {
        SettingContentEndpoints.publish(StubServer.get(), AppConstants.privacyPolicy3Key, "Privacy", "<p>We keep little.</p>")
        val viewModel = SettingContentWebViewModel()
        viewModel.loadSettingContent(app, AppConstants.privacyPolicyKey, "Settings")
        val end = System.currentTimeMillis() + 15_000
        while (viewModel.readOnlyState.value !is ByobUiEvent.Success && viewModel.readOnlyState.value !is ByobUiEvent.Error
            && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val shown = viewModel.readOnlyState.value
        assertTrue("page answered $shown", shown is ByobUiEvent.Success)
        val page = (shown as ByobUiEvent.Success).data as Data
        assertEquals("Privacy", page.title)
        assertEquals("<p>We keep little.</p>", page.content)
    }
}
