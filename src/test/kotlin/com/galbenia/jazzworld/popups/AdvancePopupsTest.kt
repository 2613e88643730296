package com.galbenia.jazzworld.popups

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.symebex.SymeBexViewModel
import app.symebex.dashboard.SymeBexPopup
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.symebex.SymeBexRepoImp
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.AdvanceEndpoints
import stubserver.SessionEndpoints
import stubserver.StubServer

/**
 * The advance pop-ups on the dashboard: a refused eligibility check puts up the not-eligible sheet
 * (a postpaid number, without an offer), the limit sheet (a number that already holds its advance: the
 * low-balance pop-up, whose RECHARGE goes on to recharge) or the try-again sheet (any other
 * refusal, here an unknown session), each with the server's message, and closing it takes it away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvancePopupsTest {

    // the compose rule's host activity (a library activity the app's manifest does not list)
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val msisdn = "03007775151"
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun online() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    private fun showPopups(vm: SymeBexViewModel) = compose.setContent {
        val popups = vm.popupData.collectAsState().value
        SymeBexPopup(popups, onDismissRequest = { vm.setPopupData(popups.copy(notEligiblePopup = null, tryAgainPopup = null)) })
    }

    @Test
    fun anUnknownSessionSeesTheTryAgainSheet() {
        SessionEndpoints.sessions(StubServer.get()).remove(TestSession.signIn(msisdn))
        val vm = SymeBexViewModel(SymeBexRepoImp(context, CustomKtorRequest(context, provideKtorHttpClient())))
        vm.fetchEligibility(context, "test") {}
        await("the eligibility answer") { vm.popupData.value.tryAgainPopup?.show == true }

        showPopups(vm)
        compose.onNodeWithText("unknown session").assertExists()
        compose.onNodeWithText("CLOSE").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("unknown session").assertDoesNotExist()
    }

    @Test
    fun aNumberWithoutAnOfferSeesTheNotEligibleSheet() {
        // a postpaid number: the advance every prepaid number is offered is not its
        AccountEndpoints.account(StubServer.get(), msisdn).profile["type"] = "postpaid"
        TestSession.signIn(msisdn, "postpaid")
        val vm = SymeBexViewModel(SymeBexRepoImp(context, CustomKtorRequest(context, provideKtorHttpClient())))
        vm.fetchEligibility(context, "test") {}
        await("the eligibility answer") { vm.popupData.value.notEligiblePopup?.show == true }
        assertNull(vm.popupData.value.tryAgainPopup)

        showPopups(vm)
        compose.onNodeWithText(context.getString(R.string.not_eligible_for_jazz_advance)).assertExists()
        compose.onNodeWithText("You are not eligible for an advance").assertExists()
        compose.onNodeWithText("CLOSE").performClick()
        compose.waitForIdle()
        compose.onNodeWithText(context.getString(R.string.not_eligible_for_jazz_advance)).assertDoesNotExist()
    }

    @Test
    fun aNumberHoldingItsAdvanceSeesTheLimitSheetAndGoesToRecharge() {
        val holder = "03007775252"
        val server = StubServer.get()
        AdvanceEndpoints.offerAdvance(server, holder, "50", "5")
        AdvanceEndpoints.given(server, holder).add("50")
        TestSession.signIn(holder)
        val vm = SymeBexViewModel(SymeBexRepoImp(context, CustomKtorRequest(context, provideKtorHttpClient())))
        var offered = false
        vm.fetchEligibility(context, holder) { offered = true }
        await("the eligibility answer") { vm.popupData.value.loanAvailPopup?.show == true }
        assertNull(vm.popupData.value.tryAgainPopup)

        // as the try-again sheet's advance button shows them: RECHARGE clears the sheet and goes on to recharge
        var recharged = false
        compose.setContent {
            val popups = vm.popupData.collectAsState().value
            SymeBexPopup(popups,
                onDetailsAction = { vm.setPopupData(popups.copy(loanAvailPopup = null)); recharged = true },
                onDismissRequest = { vm.setPopupData(popups.copy(loanAvailPopup = null)) })
        }
        compose.onNodeWithText(context.getString(R.string.you_ve_reached_your_limit)).assertExists()
        compose.onNodeWithText("You have already availed your advance balance.").assertExists()
        compose.onNodeWithText(context.getString(R.string.recharge_capital)).performClick()
        compose.waitForIdle()
        assertTrue(recharged)
        assertFalse(offered)
        compose.onNodeWithText(context.getString(R.string.you_ve_reached_your_limit)).assertDoesNotExist()
    }
}
