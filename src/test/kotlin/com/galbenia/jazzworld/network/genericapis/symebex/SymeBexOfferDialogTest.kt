package com.galbenia.jazzworld.network.genericapis.symebex

import android.app.Activity
import android.content.Context
import android.view.View
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserBalanceModel
import com.galbenia.jazzworld.usecase.dashboard.models.response.Balance
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.Prepaid
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * A prepaid user subscribing to a package that costs more than the balance and the threshold gets
 * the advance offer dialog, and its recharge button reaches the screen; a balance that covers the
 * price subscribes straight away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SymeBexOfferDialogTest {

    private val calls = ArrayList<String>()

    private val advanceListener = object : SymeBexDialogs.SymeBexListener {
        override fun onSymeBexRechargeClicked() { calls.add("recharge") }
        override fun onConfirmSymeBexClicked() { calls.add("confirm") }
    }

    private val screen = object : SymeBexChecks.SymeBexPackageSubscription {
        override fun requestPackageSubscriptionApi(context: Context, offerObjectGobal: OfferObject, progress_bar: View) { calls.add("subscribe") }
        override fun requestPackageSubscriptionApiWithoutProgressbar(context: Context, offerObjectGobal: OfferObject) { calls.add("subscribe") }
        override fun showLowBalanceDialog(context: Context) { calls.add("low") }
        override fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject) {
            SymeBexDialogs.showOfferDialog(context, offerObjectGobal, advanceListener)
        }
    }

    private fun prepaidUser(balance: String) {
        TestSession.signIn("923001234567")
        DataManager.getInstance().setUserBalance(UserBalanceModel(Balance(balance = balance), null))
        RootValues.getInstance().dashboardData = Data(prepaid = Prepaid(balance = Balance(balanceThresholdLimit = "20")))
        AppPreferences.getInstance().lastBalanceCheckTime = System.currentTimeMillis()
    }

    @After
    fun reset() {
        TestSession.signOut()
        RootValues.getInstance().dashboardData = null
        AppPreferences.getInstance().lastBalanceCheckTime = 0L
    }

    @Test
    fun lowBalanceOffersTheAdvanceAndRecharge() {
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        prepaidUser("10")
        SymeBexChecks.checkSymeBexPackageEligibility(activity, OfferObject(price = "50"), screen, null)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.recharge__wrapper)!!.performClick()
        assertEquals(listOf("recharge"), calls)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun enoughBalanceSubscribesDirectly() {
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        prepaidUser("100")
        SymeBexChecks.checkSymeBexPackageEligibility(activity, OfferObject(price = "50"), screen, null)
        assertEquals(listOf("subscribe"), calls)
    }
}
