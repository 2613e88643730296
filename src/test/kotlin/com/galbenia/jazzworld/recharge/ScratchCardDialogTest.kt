package com.galbenia.jazzworld.recharge

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import app.recharge.RechargeType
import app.recharge.RechargeUiData
import app.recharge.PrepaidPostpaidDialog
import app.recharge.RechargeViewModel
import app.recharge.SaveNumberLambda
import app.recharge.SetMessageLambda
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.getbalance.GetBalanceResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.getbalance.GetBalance
import com.galbenia.jazzworld.data.network.genericapis.recharge.cardshistory.RechargeCardHistoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteSavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status.CheckNetworkStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardRemoteDataSource
import com.galbenia.jazzworld.usecase.recharge.scratchCard.response.ScratchCardResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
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
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import recharge.scratchcard.ScratchDialog
import stubserver.RechargeEndpoints
import stubserver.StubServer
import java.util.Collections

/** The recharge screen's dialogs: the number's type and operator, then a scratch card loaded onto it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScratchCardDialogTest {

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
            Thread.sleep(20)
        }
        return answer()
    }

    private fun balanceOf(msisdn: String): String? {
        var answer: Any? = null
        GetBalance.getBalanceApi(context, msisdn, "prepaid", "jazz", object : GetBalance.OnGetBalanceListener {
            override fun onGetBalanceSuccess(result: GetBalanceResponse) { answer = result }
            override fun onGetBalanceFailure(errorCode: String?) { if (!errorCode.isNullOrEmpty()) answer = "failed: $errorCode" }
        })
        return (await { answer } as? GetBalanceResponse ?: throw AssertionError("$answer")).data?.balance
    }

    @Test
    fun aScratchCardTypedIntoTheDialogRechargesTheNumberAndRaisesItsBalance() {
        val msisdn = "03001110031"
        signIn(msisdn)
        val card = RechargeEndpoints.issueScratchCard(StubServer.get(), 150.0)
        val viewModel = RechargeViewModel(
            QuickAmountRemoteDataSource(context), CheckNetworkStatusRemoteDataSource(context),
            ScratchCardRemoteDataSource(context), SavedCardTokenizeRemoteDataSource(context),
            DeleteSavedCardTokenizeRemoteDataSource(context), RechargeCardHistoryRemoteDataSource(context), context
        )
        val states = Collections.synchronizedList(mutableListOf<DataState>())
        collectors.launch { viewModel.scratchCardFlow.collect { states.add(it) } }
        val uiData = RechargeUiData(rechargeType = RechargeType.Prepaid.toString(), mobileNumber = msisdn, payVia = "Scratch card")

        // wired as the recharge screen wires it: each edit is stored on the view model, the button
        // is enabled at 14 digits, and continue loads the stored number onto the chosen number
        compose.setContent {
            val scope = rememberCoroutineScope()
            val complete = remember { mutableStateOf(false) }
            ScratchDialog(
                showDialog = true,
                scratchCardNumber = viewModel.scratchCardInput.value,
                isButtonEnabled = complete.value,
                rechargeUiData = uiData,
                onNumberChange = { number ->
                    scope.launch(block = SetMessageLambda(viewModel, number)).invokeOnCompletion { complete.value = number.length == 14 }
                },
                onContinue = { scope.launch(block = SaveNumberLambda(viewModel, uiData)) },
            )
        }
        val field = compose.onNodeWithTag("payviascratchcardfeildscratchcardnumber")
        val continueButton = compose.onNodeWithText(context.getString(R.string.continue_cap))

        // only digits are taken
        field.performTextInput("12a")
        compose.waitForIdle()
        assertEquals("", viewModel.scratchCardInput.value)
        field.performTextInput(card.take(10))
        compose.waitForIdle()
        continueButton.assertIsNotEnabled()

        field.performTextInput(card.drop(10))
        compose.waitForIdle()
        assertEquals(card, viewModel.scratchCardInput.value)
        continueButton.performClick()

        val loaded = await { synchronized(states) { states.firstOrNull { it is DataState.Success || it is DataState.Error } } }
        assertEquals(ScratchCardResponse::class.java, (loaded as? DataState.Success ?: throw AssertionError("$states")).data?.javaClass)
        assertEquals("150.00", balanceOf(msisdn))
    }

    @Test
    fun theOperatorChosenCarriesTheLineTypeOfTheTabShown() {
        val chosen = ArrayList<RechargeUiData>()
        compose.setContent {
            PrepaidPostpaidDialog(operators = "ufone,zong", isVisible = true, onDisMiss = {},
                onRechargeSelected = { chosen.add(it) }, rechargeType = RechargeType.Prepaid.toString(),
                requestSavedCardTokenizeApi = {})
        }
        listOf("Jazz", "Ufone", "Zong").forEach { compose.onNodeWithText(it).assertExists() }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText(context.getString(R.string.postpaid)).performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Ufone").performClick()
        compose.waitForIdle()

        assertEquals(listOf("ufone" to RechargeType.Postpaid.toString()), chosen.map { it.selectedOperator to it.rechargeType })
    }
}
