package com.galbenia.jazzworld.usecase.myprofile

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer

/** The legacy my-account screen, opened as the legacy home opens it: the signed-in user's account rows; a setting's row turns it on and off. */
@RunWith(RobolectricTestRunner::class)
class MyAccountActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun myAccountShowsTheSignedInUsersRows() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03004441705"
        AccountEndpoints.account(StubServer.get(), msisdn).profile["name"] = "Sara P05"
        TestSession.signIn(msisdn, "prepaid", "jazz")

        // as BaseActivityBottomGrid.goToMyAccount starts it
        val intent = Intent().setClassName(app, "com.galbenia.jazzworld.usecase.myprofile.MyAccountActivity")
            .putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        val screen = Robolectric.buildActivity(MyAccountActivity::class.java, intent).setup().get()
        assertEquals("Sara P05", screen.findViewById<TextView>(R.id.user_name)!!.text.toString())

        val list = screen.findViewById<RecyclerView>(R.id.accounts_recycler_view)!!
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val titles = (list.adapter as MyAccountAdapter).currentList.map { it.title }
        assertTrue(titles.toString(), titles.contains("My History"))

        // The roaming data row, tapped and confirmed, turns it on at the server and then off again; the row holds each.
        val settings = AccountEndpoints.settings(StubServer.get(), msisdn)
        for (state in listOf("1", "0")) {
            val position = (list.adapter as MyAccountAdapter).currentList.indexOfFirst { it.type == "IR-Prepaid-Data" }
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val row = { (list.adapter as MyAccountAdapter).currentList.first { it.type == "IR-Prepaid-Data" } }
            val until = System.currentTimeMillis() + 10_000
            while ((settings["IR-Prepaid-Data"] != state || row().toogle != state) && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(state, settings["IR-Prepaid-Data"])
            assertEquals(state, row().toogle)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(state == "1", list.findViewHolderForAdapterPosition(position)!!.itemView
                .findViewById<android.widget.CompoundButton>(R.id.my_account_item_toggle)!!.isChecked)
        }
    }
}
