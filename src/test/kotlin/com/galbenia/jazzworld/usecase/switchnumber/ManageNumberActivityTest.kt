package com.galbenia.jazzworld.usecase.switchnumber

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.myprofile.MyAccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer

/** Manage numbers, opened from the legacy my-account screen's number picker: a linked number is removed. */
@RunWith(RobolectricTestRunner::class)
class ManageNumberActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The stand-in server, the app pointed at it over wifi. */
    private fun onWifi(): StubServer {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        return StubServer.get()
    }

    /** The legacy my-account screen's number picker's "Manage Numbers" button: the screen it opens for result 8000. */
    private fun openManageNumbers(): ManageNumberActivity {
        val account = Robolectric.buildActivity(MyAccountActivity::class.java,
            Intent().putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)).setup().get()
        account.findViewById<View>(R.id.add_number_layout)!!.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(account).nextStartedActivityForResult
        assertEquals(8000, started.requestCode)
        return Robolectric.buildActivity(ManageNumberActivity::class.java, started.intent).setup().get()
    }

    /** The delete of the list's second row, as the list's adapter makes and binds it, confirmed. */
    private fun deleteSecondRow(list: RecyclerView) {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = adapter.createViewHolder(list, adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }
        row.itemView.findViewById<View>(R.id.manage_number_delete)!!.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLinkedNumberIsRemoved() {
        val server = onWifi()
        val own = "03004441731"
        val other = "03004441732"
        AccountEndpoints.account(server, own).linked.add(other)
        AccountEndpoints.account(server, other).profile["name"] = "Omar P14"
        AccountEndpoints.account(server, own).profile["name"] = "Sara P14"
        TestSession.signIn(own, "prepaid", "jazz")

        val screen = openManageNumbers()
        val list = screen.findViewById<RecyclerView>(R.id.manage_number_recyclerView)!!
        assertEquals(2, list.adapter!!.itemCount)
        deleteSecondRow(list)

        waitFor("the list without the removed number") { list.adapter!!.itemCount == 1 }
        assertFalse(AccountEndpoints.account(server, own).linked.contains(other))
        assertEquals(1, DataManager.getInstance().userData!!.linkedAccounts!!.size)
        assertEquals(ManageNumberActivity.RESULT_DELETE_VALUE_OTHER_NUMBER,
            shadowOf(screen).resultIntent.getStringExtra(ManageNumberActivity.RESULT_KEY_DELETE))
    }

    @Test
    fun aLinkedNumberWithoutANameStaysHiddenAfterADelete() {
        val server = onWifi()
        val own = "03004441751"
        val other = "03004441752"
        val nameless = "03004441753"
        AccountEndpoints.account(server, own).linked.addAll(listOf(other, nameless))
        AccountEndpoints.account(server, other).profile["name"] = "Omar P15"
        AccountEndpoints.account(server, own).profile["name"] = "Sara P15"
        TestSession.signIn(own, "prepaid", "jazz")

        // the number without a name is not listed
        val screen = openManageNumbers()
        val list = screen.findViewById<RecyclerView>(R.id.manage_number_recyclerView)!!
        assertEquals(2, list.adapter!!.itemCount)
        deleteSecondRow(list)

        waitFor("the delete answer") { shadowOf(screen).resultIntent?.getStringExtra(ManageNumberActivity.RESULT_KEY_DELETE) != null }
        assertEquals(2, DataManager.getInstance().userData!!.linkedAccounts!!.size)
        // nor is it after the delete
        assertEquals(1, list.adapter!!.itemCount)
    }
}
