package com.galbenia.jazzworld.usecase.islamic

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.islamic.activities.LansalorCounterDetail
import com.galbenia.jazzworld.usecase.islamic.activities.LansalorListActivity
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.time.Duration

/** The tasbeeh list: the user's own tasbeehs and the server's popular ones, a chosen one opened in the counter. */
@RunWith(RobolectricTestRunner::class)
class LansalorListActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun signOut() {
        LansalorCounterDetail.setModel(null)
        LansalorCounterDetail.setServerModel(null)
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun aChosenTasbeehOpensInTheCounter() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03001112408"
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        IslamicSettingsStore.saveLansalorCacheList(context, arrayListOf(LansalorModel(title = "Astaghfirullah", total = "100", achieved = "7")))

        val activity = Robolectric.buildActivity(LansalorListActivity::class.java).setup().get()
        val own = activity.findViewById<RecyclerView>(R.id.rv_lansalor_list)!!
        val popular = activity.findViewById<RecyclerView>(R.id.rv_server_list)!!
        val end = System.currentTimeMillis() + 15_000
        while ((popular.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        popular.measure(0, 0); popular.layout(0, 0, 1000, 2000)
        own.measure(0, 0); own.layout(0, 0, 1000, 2000)

        // a popular tasbeeh the user has not kept opens from zero
        val row = (0 until popular.childCount).map { popular.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.lansalor_title)!!.text.toString() == "Alhamdulillah" }
        row.performClick()
        assertEquals(LansalorCounterDetail::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("Alhamdulillah", LansalorCounterDetail.getServerModel()!!.name)
        assertEquals("0", LansalorCounterDetail.getServerModel()!!.currentCount)

        // the user's own tasbeeh opens with its progress
        own.getChildAt(0).performClick()
        assertEquals(LansalorCounterDetail::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("7", LansalorCounterDetail.getModel()!!.achieved)
        assertEquals(0, LansalorCounterDetail.getCurrentIndex())
    }
}
