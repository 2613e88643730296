package com.galbenia.jazzworld.usecase.bundlecalculator

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.bundlecalculator.activities.BundleCalculatorActivity
import com.galbenia.jazzworld.usecase.bundlecalculator.activities.RecommendedBundlesActivity
import com.galbenia.jazzworld.usecase.whatsNew.adapter.WhatsNewAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.LegacyBundleCalculatorEndpoints
import stubserver.ShopEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer
import utils.FontManager
import java.time.Duration

/** The bundle calculator (nothing in the tree starts it; opened as its own class): usage answered, bundles recommended, one subscribed. */
@RunWith(RobolectricTestRunner::class)
class BundleCalculatorActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03004447301"

    @Before
    fun signIn() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        val s = StubServer.get()
        TestSession.signIn(msisdn, "postpaid", "jazz")
        // the subscription is charged to the number's balance
        stubserver.AccountEndpoints.recordUsage(s, msisdn, stubserver.AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 1000.0, 0.0))
        if (s.state["bundleCalc.questions"] == null) {
            LegacyBundleCalculatorEndpoints.publishQuestion(s, "Calls", "How many minutes do you call a month?", "4",
                "100 minutes", "100", "500 minutes", "500")
            LegacyBundleCalculatorEndpoints.publishQuestion(s, "Internet", "How much internet do you use a month?", "1",
                "1 GB", "1024", "5 GB", "5120")
            LegacyBundleCalculatorEndpoints.publishBundle(s, "BC-WEEK", "Weekly Light", "100", 7, 1024, 100, 50, 200)
            LegacyBundleCalculatorEndpoints.publishBundle(s, "BC-MAX", "Monthly Max", "600", 30, 10240, 1000, 300, 2000)
            LegacyBundleCalculatorEndpoints.publishBundle(s, "BC-MID", "Monthly Mid", "400", 30, 6000, 500, 100, 1000)
        }
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun <T> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun answer(calculator: BundleCalculatorActivity, page: Int, label: String) {
        val fragment = calculator.pagerList[page]
        val answers = await("the answers of page $page") { fragment.view?.findViewById<RadioGroup>(R.id.bundle_answers)?.takeIf { it.childCount > 0 } }
        (0 until answers.childCount).map { answers.getChildAt(it) as RadioButton }.first { it.text == label }.performClick()
        val next = calculator.findViewById<Button>(R.id.btn_next)!!
        assertTrue(next.isEnabled)
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theUsageEnteredGetsTheBundlesThatCoverItAndOneIsSubscribed() {
        val calculator = Robolectric.buildActivity(BundleCalculatorActivity::class.java).setup().get()
        await("the questions") { calculator.pagerList.takeIf { it.size == 2 } }
        answer(calculator, 0, "500 minutes")
        answer(calculator, 1, "5 GB")
        val started = shadowOf(calculator).nextStartedActivity
        assertEquals(RecommendedBundlesActivity::class.java.name, started.component?.className)

        val recommended = Robolectric.buildActivity(RecommendedBundlesActivity::class.java, started).setup().get()
        val list = recommended.findViewById<RecyclerView>(R.id.rv_bundle_recommended)!!
        val offers = await("the recommended bundles") { (list.adapter as WhatsNewAdapter?)?.listItems?.takeIf { it.isNotEmpty() } }
        // 500 minutes and 5 GB: the weekly bundle's 1 GB does not cover it; cheapest first
        assertEquals(listOf("Monthly Mid", "Monthly Max"), offers.map { it.offerName })

        recommended.onSubscribeClick(offers[0])
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await("the subscription at the server") { ShopEndpoints.subscribed(StubServer.get(), msisdn)["BC-MID"] }
    }

    @Test
    fun aNewCalculationAfterComingBackCountsOnlyTheNewAnswers() {
        val calculator = Robolectric.buildActivity(BundleCalculatorActivity::class.java).setup().get()
        await("the questions") { calculator.pagerList.takeIf { it.size == 2 } }
        answer(calculator, 0, "500 minutes")
        answer(calculator, 1, "5 GB")
        // back from the recommended bundles, which always answer RESULT_OK: the form starts again
        shadowOf(calculator).receiveResult(shadowOf(calculator).nextStartedActivity, Activity.RESULT_OK, Intent())
        answer(calculator, 0, "100 minutes")
        answer(calculator, 1, "1 GB")

        val recommended = Robolectric.buildActivity(RecommendedBundlesActivity::class.java, shadowOf(calculator).nextStartedActivity).setup().get()
        val list = recommended.findViewById<RecyclerView>(R.id.rv_bundle_recommended)!!
        val offers = await("the recommended bundles") { (list.adapter as WhatsNewAdapter?)?.listItems?.takeIf { it.isNotEmpty() } }
        // 100 minutes and 1 GB: the weekly bundle covers it too
        assertEquals(listOf("Weekly Light", "Monthly Mid", "Monthly Max"), offers.map { it.offerName })
    }

    @Test
    fun removingTheLastFavouriteClearsTheStoredFavourites() {
        val calculator = Robolectric.buildActivity(BundleCalculatorActivity::class.java).setup().get()
        await("the questions") { calculator.pagerList.takeIf { it.size == 2 } }
        answer(calculator, 0, "500 minutes")
        answer(calculator, 1, "5 GB")
        val recommended = Robolectric.buildActivity(RecommendedBundlesActivity::class.java, shadowOf(calculator).nextStartedActivity).setup().get()
        val list = recommended.findViewById<RecyclerView>(R.id.rv_bundle_recommended)!!
        val offer = await("the recommended bundles") { (list.adapter as WhatsNewAdapter?)?.listItems?.firstOrNull() }

        recommended.onFavouriteClick(offer)
        await("the favourite stored") { FontManager.session().getFavouriteOffers()?.takeIf { it == listOf(offer.offerId) } }
        recommended.onUnFavouriteClick(offer)
        await("the favourites cleared") { FontManager.session().getFavouriteOffers().orEmpty().takeIf { it.isEmpty() } }
    }
}
