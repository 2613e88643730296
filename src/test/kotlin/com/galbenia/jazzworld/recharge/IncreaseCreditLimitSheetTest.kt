package com.galbenia.jazzworld.recharge

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.creditlimit.IncreaseCreditLimitBS
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.recharge.cardshistory.RechargeCardHistoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteSavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status.CheckNetworkStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardRemoteDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.RechargeEndpoints
import stubserver.StubServer
import java.time.Duration

/** The increase-credit-limit sheet (nothing in the tree opens it yet): the limit is raised by the amount picked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncreaseCreditLimitSheetTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val context: Application get() = ApplicationProvider.getApplicationContext()

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun <T> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun theLimitIsRaisedByTheAmountPicked() {
        val msisdn = "03001118801"
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "postpaid")
        // the deposit amounts a postpaid line may add to its limit
        RechargeEndpoints.publishQuickAmounts(StubServer.get(), "depositcreditcard",
            RechargeEndpoints.QuickAmounts(listOf("100"), listOf("1000", "2000"), 100, 1000, 500, 3000))

        val viewModel = RechargeViewModel(
            QuickAmountRemoteDataSource(context), CheckNetworkStatusRemoteDataSource(context),
            ScratchCardRemoteDataSource(context), SavedCardTokenizeRemoteDataSource(context),
            DeleteSavedCardTokenizeRemoteDataSource(context), RechargeCardHistoryRemoteDataSource(context), context
        )
        val picked = mutableListOf<Pair<String, String>>()
        compose.setContent {
            val amounts = viewModel.quickAmountsState.collectAsState().value
            val limits = viewModel.amountLimits.collectAsState().value
            IncreaseCreditLimitBS(
                rechargeViewModel = viewModel, rechargeUiData = RechargeUiData(), show = true,
                quickAmounts = amounts, onDismissRequest = {},
                onQuickAmountSelected = { amount, quick -> picked.add(amount to quick) },
                minMaxValue = limits, creditLimit = "5000"
            )
        }

        // the sheet asks for the postpaid deposit amounts and offers them
        await("the deposit amounts") {
            compose.onAllNodes(hasContentDescription("rechargeicon2000")).fetchSemanticsNodes().takeIf { it.isNotEmpty() }
        }
        compose.onNode(hasContentDescription("rechargeicon2000")).performClick()
        await("the updated limit") {
            compose.onAllNodes(hasText("7,000", substring = true)).fetchSemanticsNodes().takeIf { it.isNotEmpty() }
        }
        compose.onAllNodes(hasText(context.getString(R.string.pay_via_credit_debit_card), ignoreCase = true)).onFirst().performClick()
        compose.waitForIdle()
        assertEquals(listOf("2000" to "Yes"), picked)
    }
}
