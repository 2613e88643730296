package com.galbenia.jazzworld.recharge

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util.AppUtils
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.checknetwork.CheckNetworkResponse
import com.galbenia.jazzworld.appmodels.pelvino.PelviNoResponse
import com.galbenia.jazzworld.data.appmodels.getbalance.GetBalanceResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.appmodels.jazz_cash.response.JazzTopUpResponse
import com.galbenia.jazzworld.data.network.genericapis.getbalance.GetBalance
import com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup.JazzCashTopupRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup.TopUpListeners
import com.galbenia.jazzworld.data.network.genericapis.pelvino.PelviNoApi
import com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status.CheckNetworkStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardListeners
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardRemoteDataSource
import com.galbenia.jazzworld.network.genericapis.quickamount.response.QuickAmountResponse
import com.galbenia.jazzworld.usecase.recharge.scratchCard.response.ScratchCardResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.RechargeEndpoints
import stubserver.StubServer
import java.time.LocalDate

/** Recharge and balance: scratch cards, JazzCash top-ups, quick amounts, the number's network, balance and balance share. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RechargeJobsTest {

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
    }

    /** Runs the main looper until the answer comes (callbacks are delivered on the main thread). */
    private fun await(answer: () -> Any?): Any? {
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
        val result = await { answer } as? GetBalanceResponse ?: throw AssertionError("$answer")
        return result.data?.balance
    }

    private fun loadCard(card: String, msisdn: String): Any? {
        var answer: Any? = null
        ScratchCardRemoteDataSource(context).loadScratchCard(card, msisdn, object : ScratchCardListeners {
            override fun scratchCardSuccess(topUpResponse: ScratchCardResponse) { answer = topUpResponse }
            override fun scratchCardFailed(error: String) { answer = error }
        })
        return await { answer }
    }

    @Test
    fun aScratchCardLoadsOnceAndRaisesTheBalance() {
        signIn("03001110001")
        val card = RechargeEndpoints.issueScratchCard(StubServer.get(), 250.0)

        val loaded = loadCard(card, "03001110001")
        assertEquals(ScratchCardResponse::class.java, loaded?.javaClass)
        assertEquals("250.00", balanceOf("03001110001"))

        assertEquals("scratch card already used", loadCard(card, "03001110001"))
        assertEquals("250.00", balanceOf("03001110001"))
    }

    @Test
    fun aJazzCashTopUpIsPaidFromTheWalletWithItsMpin() {
        signIn("03001110013")
        val wallet = "03001110014"
        RechargeEndpoints.openJazzCashWallet(StubServer.get(), wallet, "4321", 150.0)
        fun topUp(amount: String, mpin: String): Any? {
            var answer: Any? = null
            JazzCashTopupRemoteDataSource(context).jazzCashTopUp(amount, mpin, "03001110013", wallet, object : TopUpListeners {
                override fun onTopupSuccess(topUpResponse: JazzTopUpResponse) { answer = topUpResponse }
                override fun onTopupFailed(error: String) { answer = error }
            })
            return await { answer }
        }

        assertEquals("incorrect MPIN", topUp("100", "1111"))
        assertEquals(JazzTopUpResponse::class.java, topUp("100", "4321")?.javaClass)
        assertEquals("100.00", balanceOf("03001110013"))
        assertEquals(50.0, RechargeEndpoints.jazzCashFunds(StubServer.get(), wallet), 0.0)
        assertEquals("insufficient JazzCash balance", topUp("100", "4321"))
    }

    @Test
    fun quickAmountsAndLimitsComeForThePaymentMethod() {
        signIn("03001110002")
        RechargeEndpoints.publishQuickAmounts(StubServer.get(), "creditcard",
            RechargeEndpoints.QuickAmounts(listOf("100", "500", "1000"), listOf("2000"), 50, 20000, 500, 90000))

        var answer: Any? = null
        QuickAmountRemoteDataSource(context).getByobQuickAmountApi("creditcard",
            object : QuickAmountRemoteDataSource.OnQuickAmountListener {
                override fun onQuickAmountSuccess(result: QuickAmountResponse) { answer = result }
                override fun onQuickAmountFailure(errorCode: String?) { answer = "failed: $errorCode" }
            })
        val result = await { answer } as? QuickAmountResponse ?: throw AssertionError("$answer")
        assertEquals(listOf("100", "500", "1000"), result.data?.quickAmounts)
        assertEquals("50", result.data?.minLimitPrepaid)
        assertEquals("90000", result.data?.maxLimitPostpaid)
    }

    @Test
    fun theNumberToRechargeIsCheckedForItsOperatorAndLineType() {
        signIn("03001110003")
        fun check(number: String): Any? {
            var answer: Any? = null
            CheckNetworkStatusRemoteDataSource(context).requestNetworkStatus(number,
                object : CheckNetworkStatusRemoteDataSource.OnCheckNetworkListener {
                    override fun onCheckNetworkSuccess(result: CheckNetworkResponse) { answer = result }
                    override fun onCheckNetworkFailure(erroCodeString: String) { answer = erroCodeString }
                })
            return await { answer }
        }
        val warid = check("03211234567") as? CheckNetworkResponse ?: throw AssertionError()
        assertEquals("Warid", warid.data?.operator)
        assertEquals("prepaid", warid.data?.type)
        assertEquals("Telenor", (check("03451234567") as CheckNetworkResponse).data?.operator)
    }

    @Test
    fun sharingBalanceMovesTheAmountAndTakesTheFee() {
        val from = "03001110004"
        val to = "03001110005"
        signIn(from)
        AccountEndpoints.recordUsage(StubServer.get(), from, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 100.0, 0.0))

        fun share(amount: String): Any? {
            var answer: Any? = null
            val hash = AppUtils.md5Hex(AppUtils.toPakistaniNumber(from) + "-" + AppUtils.toPakistaniNumber(to) + "-" + amount)
            PelviNoApi.getPelviNoApi(context, from, to, amount, hash, "prepaid", "jazz", object : PelviNoApi.OnPelviNoListener {
                override fun onPelviNoSuccess(result: PelviNoResponse) { answer = result }
                override fun onPelviNoFailure(errorCode: String?) { if (!errorCode.isNullOrEmpty()) answer = errorCode }
            })
            return await { answer }
        }

        // the charges (the defaults' Rs. 2.50) come out of the amount: the receiver gets it less them
        val shared = share("40") as? PelviNoResponse ?: throw AssertionError()
        assertEquals("60.00", shared.data?.reaminingBalance)
        assertEquals("37.50", balanceOf(to))
        assertEquals("insufficient balance", share("61"))
        assertEquals("60.00", balanceOf(from))
    }
}
