package com.galbenia.jazzworld.usecase.dailyreward

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.DailyRewardEndpoints
import stubserver.StubServer

/** The legacy daily reward screen, signed in: it shows the reward calendar the backend keeps and its claim button claims today's reward. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyRewardActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03005551261"

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    private fun await(answer: () -> Any?): Any? {
        val end = System.currentTimeMillis() + 15_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer()
    }

    @Test
    fun theCalendarShowsAndTheClaimButtonClaimsTodaysReward() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        AppPreferences.getInstance().setProdApiType("msa")
        val token = TestSession.signIn(msisdn)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        DataManager.getInstance().distoryParentUserObject()

        val intent = Intent().setClassName(app, DailyRewardActivity::class.java.name)
            .putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        val activity = Robolectric.buildActivity(DailyRewardActivity::class.java, intent).setup().get()
        val calendar = activity.findViewById<RecyclerView>(R.id.dailyRewardRecyclerview)!!
        assertTrue((await { calendar.adapter?.itemCount?.takeIf { it > 0 } } ?: 0) as Int > 0)
        assertEquals("1", activity.currentRewardDay)

        activity.findViewById<android.view.View>(R.id.claimWrapper)!!.performClick()
        await { DailyRewardEndpoints.claimedToday(StubServer.get(), msisdn).takeIf { it } }
        assertTrue(DailyRewardEndpoints.claimedToday(StubServer.get(), msisdn))
        await { activity.isClaimCurrentRewardDay.takeIf { it } }
        assertTrue(activity.isClaimCurrentRewardDay)
    }
}
