package app.chatbot

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.support.chatbot.ChatBotRemoteDataSource
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.SupportEndpoints

/** The chat bot screen's page: built from the token the stand-in backend issues for the number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatBotTokenTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03004445556"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val token = TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun pageCarriesTheIssuedTokenAndLoadsTheBotScript() {
        val viewModel = ChatBotViewModel(ChatBotRemoteDataSource(context))
        viewModel.loadChatBot(context)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value !is DataState.Success && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val state = viewModel.state.value
        assertTrue("chat bot state: " + (state as? DataState.Error)?.errorMessage, state is DataState.Success)
        val page = (state as DataState.Success).data as String
        val issued = SupportEndpoints.chatbotTokens(StubServer.get())[msisdn]!!
        assertTrue(page.contains("auth:\"$issued\""))
        assertTrue(page.contains("src=\"${StubServer.url()}chatbot/widget.js\""))
    }
}
