package com.galbenia.jazzworld.recharge

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import app.recharge.RechargeType
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.checknetwork.CheckNetworkResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.RechargeEndpoints
import stubserver.StubServer
import java.util.Collections

/** The recharge screen's view model: the number to recharge, the amounts for a payment method, scratch cards, saved cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RechargeViewModelTest {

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

    private fun viewModel() = RechargeViewModel(
        QuickAmountRemoteDataSource(context), CheckNetworkStatusRemoteDataSource(context),
        ScratchCardRemoteDataSource(context), SavedCardTokenizeRemoteDataSource(context),
        DeleteSavedCardTokenizeRemoteDataSource(context), RechargeCardHistoryRemoteDataSource(context), context
    )

    /** What a flow without replay emits from now on (the screen collects before it asks). */
    private fun seen(flow: Flow<DataState>): List<DataState> {
        val seen = Collections.synchronizedList(mutableListOf<DataState>())
        collectors.launch { flow.collect { seen.add(it) } }
        return seen
    }

    private fun <T> await(answer: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer()
    }

    private fun List<DataState>.outcome(after: Int) = synchronized(this) { drop(after).firstOrNull { it is DataState.Success || it is DataState.Error } }

    @Test
    fun aNumberToRechargeByCardIsCheckedAndGetsTheCardAmountsAndLimits() {
        signIn("03001110011")
        RechargeEndpoints.publishQuickAmounts(StubServer.get(), "creditcard",
            RechargeEndpoints.QuickAmounts(listOf("100", "250", "500"), listOf("1000"), 100, 5000, 500, 50000))
        val viewModel = viewModel()
        val network = seen(viewModel.networkStatusFlow)

        viewModel.onNumberInputChanged("0321123")
        assertTrue(viewModel.isValidNumber.value)
        assertFalse(viewModel.isValidAmount.value)
        viewModel.onNumberInputChanged("03211234567")
        assertTrue(viewModel.isValidAmount.value)
        viewModel.requestNetworkStatus2(context, "prepaid")
        val warid = await { network.outcome(0) } as? DataState.Success ?: throw AssertionError("${network.toList()}")
        assertEquals("Warid", (warid.data as CheckNetworkResponse).data?.operator)

        val before = network.size
        viewModel.onNumberInputChanged("03451234567")
        viewModel.requestNetworkStatus2(context, "prepaid")
        val other = await { network.outcome(before) } as? DataState.Error ?: throw AssertionError("${network.toList()}")
        assertEquals(context.getString(R.string.invalid_user_type), other.errorMessage)

        val loading = seen(viewModel.byobLoadingFlow)
        viewModel.onPaymentMethodSelected("Debit Credit card",
            RechargeUiData(rechargeType = RechargeType.Prepaid.toString(), mobileNumber = "03211234567"))
        assertTrue(await { loading.outcome(0) } is DataState.Success)
        assertEquals(listOf("100", "250", "500"), viewModel.quickAmountsState.value.list)
        assertEquals(Pair(100, 5000), viewModel.amountLimits.value)
        assertTrue(viewModel.isAmountInRange("5000"))
        assertFalse(viewModel.isAmountInRange("99"))
    }

    @Test
    fun aScratchCardRechargeSucceedsOnceAndTheUsedCardIsRefused() {
        signIn("03001110012")
        val card = RechargeEndpoints.issueScratchCard(StubServer.get(), 300.0)
        val viewModel = viewModel()
        val states = seen(viewModel.scratchCardFlow)

        viewModel.setScratchCardNumber(card)
        viewModel.requestScratchCardLoad(viewModel.scratchCardInput.value, "03001110012")
        val loaded = await { states.outcome(0) } as? DataState.Success ?: throw AssertionError("${states.toList()}")
        assertEquals(ScratchCardResponse::class.java, loaded.data?.javaClass)

        val before = states.size
        viewModel.requestScratchCardLoad(card, "03001110012")
        val refused = await { states.outcome(before) } as? DataState.Error ?: throw AssertionError("${states.toList()}")
        assertEquals("scratch card already used", refused.errorMessage)
    }

    @Test
    fun aCardSavedOnThePaymentPageIsListedAndCanBeDeleted() {
        val msisdn = "03001110015"
        signIn(msisdn)
        DataManager.getInstance().distoryParentUserObject()
        val id = RechargeEndpoints.saveCard(StubServer.get(), msisdn, "4111111111111111", "VISA")
        val viewModel = viewModel()

        viewModel.requestCreditCardTokenize2()
        val cards = await { viewModel.cardsListPostVerifyFlow.value?.data?.tokenizedCard?.takeIf { it.isNotEmpty() } }
            ?: throw AssertionError("no saved cards listed")
        assertEquals(listOf(id), cards.map { it.id })
        assertEquals("4111********1111", cards[0].mask_card)

        viewModel.deleteSavedCard(cards[0])
        val deleted = await { viewModel.paymentTypeFlow.value.takeIf { it is DataState.Success || it is DataState.Error } }
        assertTrue("$deleted", deleted is DataState.Success)

        viewModel.requestCreditCardTokenize2()
        assertEquals(emptyList<Any>(), await { viewModel.cardsListPostVerifyFlow.value?.data?.tokenizedCard?.takeIf { it.isEmpty() } })
        DataManager.getInstance().distoryUserObject()
    }
}
