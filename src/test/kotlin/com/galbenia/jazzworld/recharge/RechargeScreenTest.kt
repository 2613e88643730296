package com.galbenia.jazzworld.recharge

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.recharge.RechargeScreen
import app.recharge.RechargeType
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
import com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.IslamicRepository
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.LoginRepository
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.SwitchNumberRepository
import com.galbenia.jazzworld.shared.domain.dashboard.DashboardWidgetRepository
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
import recharge.RechargeDialogData
import stubserver.RechargeEndpoints
import stubserver.StubServer

/** The recharge screen's last steps, as the home screen hosts it: a scratch card and a JazzCash account paying a recharge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RechargeScreenTest {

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

    private fun signIn(msisdn: String) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the recharge screen on the sheets and recharge given; the home screen's view model keeps both. */
    private fun openRecharge(dialog: RechargeDialogData, recharge: RechargeUiData): DashboardViewModel {
        val carousels = object : DashboardWidgetRepository {
            override fun requestCarousalWidget(widgetModel: com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel,
                widgetIds: String, listener: com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners) = Unit
        }
        val dashboard = DashboardViewModel(LoginRepository(), carousels, IslamicRepository(context),
            SwitchNumberRepository(SwitchNumberRemoteDataSource(context)))
        val recharges = RechargeViewModel(
            QuickAmountRemoteDataSource(context), CheckNetworkStatusRemoteDataSource(context),
            ScratchCardRemoteDataSource(context), SavedCardTokenizeRemoteDataSource(context),
            DeleteSavedCardTokenizeRemoteDataSource(context), RechargeCardHistoryRemoteDataSource(context), context
        )
        dashboard.setShowDialogData(dialog)
        dashboard.setRechargeUiData(recharge)
        compose.setContent {
            val sheets by dashboard.rechargeDialogFlow.collectAsState()
            val uiData by dashboard.rechargeState.collectAsState()
            RechargeScreen(dashboard, recharges, sheets, uiData)
        }
        compose.waitForIdle()
        return dashboard
    }

    private fun awaitText(text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
        compose.onNodeWithText(text, substring = true).assertExists()
    }

    @Test
    fun aScratchCardRechargeShowsItsSuccess() {
        signIn("03001110061")
        val card = RechargeEndpoints.issueScratchCard(StubServer.get(), 300.0)
        val dashboard = openRecharge(RechargeDialogData(scratchCardDialog = true),
            RechargeUiData(rechargeType = RechargeType.Prepaid.toString(), companyName = "Jazz", selectedOperator = "jazz",
                companyIcon = R.drawable.jazz_cash_transparent_new, mobileNumber = "03001110061", payVia = "Scratch card"))

        compose.onNode(hasSetTextAction()).performTextInput(card)
        compose.waitForIdle()
        compose.onNodeWithText(context.getString(R.string.continue_cap)).performClick()

        awaitText(context.getString(R.string.woo_hoo))
        compose.onNodeWithText("scratch card loaded").assertExists()
        assertEquals(true, dashboard.rechargeDialogFlow.value.successDialog)
    }

    @Test
    fun aJazzCashAccountPaysTheRechargeWithItsMpin() {
        signIn("03001110062")
        RechargeEndpoints.openJazzCashWallet(StubServer.get(), "03001110063", "4321", 500.0)
        val dashboard = openRecharge(RechargeDialogData(mPINVerificationDialog = true),
            RechargeUiData(rechargeType = RechargeType.Prepaid.toString(), companyName = "Jazz", selectedOperator = "jazz",
                companyIcon = R.drawable.jazz_cash_transparent_new, mobileNumber = "03001110062", rechargeAmount = "150",
                payVia = "JazzCash", jazzAccountNumber = "03001110063"))

        compose.onNode(hasSetTextAction()).performTextInput("4321")
        compose.waitForIdle()
        compose.onNodeWithText(context.getString(R.string.continues)).performClick()

        awaitText(context.getString(R.string.recharge_successful))
        assertEquals(350.0, RechargeEndpoints.jazzCashFunds(StubServer.get(), "03001110063"), 0.001)
        assertEquals(true, dashboard.rechargeDialogFlow.value.jazzCashSuccessDialoge)
        assertEquals(false, dashboard.rechargeDialogFlow.value.mPINVerificationDialog)
    }

    @Test
    fun payingByJazzCashAsksTheAmountThenTheAccount() {
        signIn("03001110064")
        RechargeEndpoints.publishQuickAmounts(StubServer.get(), "jazzcash",
            RechargeEndpoints.QuickAmounts(listOf("100", "250"), listOf("500"), 50, 2000, 100, 5000))
        val dashboard = openRecharge(RechargeDialogData(payViaDialog = true),
            RechargeUiData(rechargeType = RechargeType.Prepaid.toString(), companyName = "Jazz", selectedOperator = "jazz",
                companyIcon = R.drawable.jazz_cash_transparent_new, mobileNumber = "03001110064"))

        compose.onNodeWithText(context.getString(R.string.jazz_cash)).performClick()
        awaitText("Rs. 250")
        // the chips ignore a tap within 500 ms of elapsed time 0
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        compose.onNodeWithText("Rs. 250").performClick()
        compose.waitForIdle()
        compose.onNodeWithText(context.getString(R.string.continues)).performClick()
        compose.waitForIdle()

        val recharge = dashboard.rechargeState.value
        assertEquals(listOf("JazzCash", "250", "Yes"), listOf(recharge.payVia, recharge.rechargeAmount, recharge.isQuickAmountSelectedForEvent))
        assertEquals(true, dashboard.rechargeDialogFlow.value.jazzCashAccountContactDialog)
    }
}
