package app.melrazo.viewmodel

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import app.resources.MagicBundleKeys
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.MelraZoViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.DashboardEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer
import java.time.Duration
import melrazo.content.MagicBundleContent

/**
 * The AI bundle builder's magic-bundle tab: answer its questions, get the bundle priced for the answers, subscribe from the balance;
 * then an international bundle from its International tab.
 */
@RunWith(RobolectricTestRunner::class)
class MyObAiMainScreenTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val msisdn = "03007773901"

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun tap(description: String) {
        await(description) { compose.onAllNodes(hasContentDescription(description)).fetchSemanticsNodes().isNotEmpty() }
        // click modifiers ignore a tap within 500 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onAllNodes(hasContentDescription(description)).onFirst().performClick()
    }

    /** Opens a question's options, picks one and closes the dialog. */
    private fun answer(question: Int, option: Int) {
        tap(MagicBundleKeys.getMagicBundleQuestionQuestionCard() + question)
        tap(MagicBundleKeys.getMagicBundleQuestionAnswerCard() + option)
        Espresso.pressBack()
    }

    @Test
    fun aBundleBuiltFromTheAnswersIsPricedAndSubscribed() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val server = StubServer.get()
        TestSession.signIn(msisdn)
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 1000.0, 0.0))
        // the stand-in's default questions and rates (home-dashboard.json): one MB costs 10 paisa, 1 GB is Rs. 100, 5 GB Rs. 500
        // the number has international roaming and its data on (its my-account settings), which the International tab's bundles need
        AccountEndpoints.settings(server, msisdn).putAll(mapOf("IR" to "1", "IR-Prepaid-Data" to "1"))

        compose.setContent { MyObAiMainScreen({}, {}, {}, {}, {}, {}) }
        tap(" " + MagicBundleKeys.getMagicBundleMyobTabButton() + "magicbundle")
        answer(0, 1)
        answer(1, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onNode(hasText(compose.activity.getString(R.string.get_magic_bundles), ignoreCase = true)).performClick()

        // the 5 GB answer makes a Rs. 500 bundle
        val subscribe = hasContentDescription(MagicBundleKeys.getMagicBundleLocalBundleSubscribeButton(), substring = true)
        await("the bundle") { compose.onAllNodes(hasText("Magic Bundle 500", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onAllNodes(subscribe).onFirst().performClick()
        val confirm = hasText(compose.activity.getString(R.string.subscribe_button), ignoreCase = true) and !subscribe
        await("the confirmation") { compose.onAllNodes(confirm).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(confirm).onFirst().performClick()

        await("the subscription") { ShopEndpoints.subscribed(server, msisdn).containsKey("magic-30") }
        assertEquals("500", ShopEndpoints.subscribed(server, msisdn)["magic-30"]!!.get("price").asString)
        assertEquals(500.0, DashboardEndpoints.balance(server, msisdn), 0.001)

        // the International tab: the international bundle within the budget (home-dashboard.json's UAE 7 Days, Rs. 400), bought
        tap(MagicBundleKeys.getMagicBundleTabButton() + compose.activity.getString(R.string.international))
        // its Subscribe button (the pager's card takes no synthetic touch: the button's own click action)
        val irSubscribe = MagicBundleKeys.getMagicBundleInternationalBundleSubscribeButton() + "IRUAE7"
        await(irSubscribe) { compose.onAllNodes(hasContentDescription(irSubscribe)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasContentDescription(irSubscribe)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        val irConfirm = hasText(compose.activity.getString(R.string.subscribe_button), ignoreCase = true) and
            !hasContentDescription(MagicBundleKeys.getMagicBundleInternationalBundleSubscribeButton(), substring = true)
        await("the international bundle's confirmation") { compose.onAllNodes(irConfirm).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(irConfirm).onFirst().performClick()
        await("the international bundle") { ShopEndpoints.subscribed(server, msisdn).containsKey("IRUAE7") }
        assertEquals(100.0, DashboardEndpoints.balance(server, msisdn), 0.001)
    }

    @Test
    fun aBundleTheServerRefusesIsNotTakenAsBought() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val server = StubServer.get()
        val number = "03007773902"
        TestSession.signIn(number)
        AccountEndpoints.recordUsage(server, number, AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 1000.0, 0.0))

        var done = false
        compose.setContent { MyObAiMainScreen({}, {}, { done = true }, {}, {}, {}) }
        tap(" " + MagicBundleKeys.getMagicBundleMyobTabButton() + "magicbundle")
        answer(0, 1)
        answer(1, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onNode(hasText(compose.activity.getString(R.string.get_magic_bundles), ignoreCase = true)).performClick()
        val subscribe = hasContentDescription(MagicBundleKeys.getMagicBundleLocalBundleSubscribeButton(), substring = true)
        await("the bundle") { compose.onAllNodes(hasText("Magic Bundle 500", substring = true)).fetchSemanticsNodes().isNotEmpty() }

        // meanwhile Rs. 600 of the balance is spent elsewhere: the server refuses the Rs. 500 bundle
        DashboardEndpoints.charge(server, number, "600", "Voice bundle")
        val analytics = FirebaseAnalytics.getInstance(compose.activity)
        val before = analytics.loggedEvents.size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onAllNodes(subscribe).onFirst().performClick()
        val confirm = hasText(compose.activity.getString(R.string.subscribe_button), ignoreCase = true) and !subscribe
        await("the confirmation") { compose.onAllNodes(confirm).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(confirm).onFirst().performClick()

        await("the purchase's answer") { analytics.loggedEvents.drop(before).any { it.name.startsWith("Subscribe_") } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        assertFalse(done)
        assertFalse(ShopEndpoints.subscribed(server, number).containsKey("magic-30"))
    }

    @Test
    fun aBoughtBundleNavigatesOnceThoughTheResultsRecompose() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03007773904")

        var done = 0
        lateinit var viewModel: MelraZoViewModel
        compose.setContent {
            viewModel = hiltViewModel()
            MagicBundleContent(viewModel, null, {}, {}, { done++ }, {})
        }
        compose.waitForIdle()
        // the purchase's answer marks the success; the results then recompose, e.g. for a new message
        viewModel.flagState.value = true
        compose.waitForIdle()
        viewModel.errorState.value = "first"
        compose.waitForIdle()
        viewModel.errorState.value = "second"
        compose.waitForIdle()
        assertEquals(1, done)
    }
}
