package com.galbenia.jazzworld.recharge

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import app.recharge.RechargeType
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import app.ui.lazygrid.PayViaDialog
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.recharge.cardshistory.RechargeCardHistoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteSavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status.CheckNetworkStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import recharge.contact.RechargeContactDialog
import recharge.jazzcash.JazzCashAccountContactDialog
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.util.Collections

/** The recharge screen's number sheet (checked with the operator for a Jazz recharge) and its pay-via sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RechargeContactDialogTest {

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

    private val context: Application get() = ApplicationProvider.getApplicationContext()
    private val collectors = CoroutineScope(Dispatchers.Unconfined + Job())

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
        collectors.cancel()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun <T> await(answer: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
        return answer()
    }

    private fun viewModel() = RechargeViewModel(
        QuickAmountRemoteDataSource(context), CheckNetworkStatusRemoteDataSource(context),
        ScratchCardRemoteDataSource(context), SavedCardTokenizeRemoteDataSource(context),
        DeleteSavedCardTokenizeRemoteDataSource(context), RechargeCardHistoryRemoteDataSource(context), context
    )

    @Test
    fun aJazzRechargeNumberIsCheckedWithTheOperatorThenThePaymentMethodIsChosen() {
        signIn("03001110051")
        val viewModel = viewModel()
        val jazz = RechargeUiData(rechargeType = RechargeType.Prepaid.toString(), companyName = "Jazz",
            selectedOperator = "jazz", companyIcon = R.drawable.jazz_cash_transparent_new)
        val paid = ArrayList<RechargeUiData>()
        val checks = Collections.synchronizedList(mutableListOf<DataState>())
        collectors.launch { viewModel.networkStatusFlow.collect { checks.add(it) } }

        // wired as the recharge screen wires them: the number sheet hands the checked number on,
        // and the pay-via sheet opens for it
        compose.setContent {
            val uiData = remember { mutableStateOf(jazz) }
            val payVia = remember { mutableStateOf(false) }
            RechargeContactDialog(showDialog = !payVia.value, rechargeViewModel = viewModel, rechargeUiData = uiData.value,
                onDisMiss = {}, onRechargeContactClick = { number ->
                    uiData.value = uiData.value.copy(mobileNumber = number)
                    payVia.value = true
                })
            PayViaDialog(showDialog = payVia.value, rechargeUiData = uiData.value, onDisMiss = {},
                onRechargeSelected = { paid.add(uiData.value.copy(payVia = it.payVia)) })
        }
        val field = compose.onNode(hasSetTextAction())
        val continueButton = compose.onNodeWithText(context.getString(R.string.continues).uppercase())

        // the sheet starts from the signed-in Jazz number when there is one; this recharge is for another
        compose.waitForIdle()
        viewModel.onNumberInputChanged("")
        compose.waitForIdle()
        // continue does nothing until the number is complete
        field.performTextInput("0321")
        compose.waitForIdle()
        continueButton.performClick()
        compose.waitForIdle()
        assertEquals(emptyList<DataState>(), checks.toList())

        // a Telenor number is not a Jazz line: the check refuses it and the sheet stays
        viewModel.onNumberInputChanged("")
        field.performTextInput("03451234567")
        compose.waitForIdle()
        continueButton.performClick()
        val refused = await { synchronized(checks) { checks.firstOrNull { it is DataState.Success || it is DataState.Error } } }
        assertEquals(context.getString(R.string.invalid_user_type), (refused as? DataState.Error ?: throw AssertionError("$checks")).errorMessage)
        compose.onNodeWithText(context.getString(R.string.select_from_contacts)).assertExists()
        assertEquals(emptyList<RechargeUiData>(), paid)

        viewModel.onNumberInputChanged("")
        compose.waitForIdle()
        field.performTextInput("03211234567")
        compose.waitForIdle()
        continueButton.performClick()
        await { compose.onAllNodesWithText(context.getString(R.string.scratch_card)).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }
            ?: throw AssertionError("$checks")

        compose.onNodeWithText(context.getString(R.string.scratch_card)).performClick()
        compose.waitForIdle()
        assertEquals(listOf("03211234567" to "Scratch card"), paid.map { it.mobileNumber to it.payVia })
    }

    @Test
    fun payingFromAJazzCashAccountSendsTheAccountAVerificationCode() {
        signIn("03001110052")
        val viewModel = viewModel()
        val account = "03001110053"
        val uiData = RechargeUiData(rechargeType = RechargeType.Prepaid.toString(), companyName = "Jazz", selectedOperator = "jazz",
            companyIcon = R.drawable.jazz_cash_transparent_new, mobileNumber = "03001110052", payVia = "JazzCash")
        val verified = ArrayList<String>()
        compose.setContent {
            JazzCashAccountContactDialog(showDialog = true, rechargeViewModel = viewModel, rechargeUiData = uiData,
                onDisMiss = {}, onJazzCashContactClick = { number, _ -> verified.add(number) })
        }
        compose.waitForIdle()
        compose.onNode(hasSetTextAction()).performTextInput(account)
        compose.waitForIdle()
        compose.onNodeWithText(context.getString(R.string.continues)).performClick()

        await { verified.takeIf { it.isNotEmpty() } } ?: throw AssertionError("no verification code sent")
        assertEquals(listOf(account), verified)
        assertNotNull(AccountEndpoints.sentOtp(StubServer.get(), account))
    }
}
