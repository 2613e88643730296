package com.galbenia.jazzworld.usecase.islamic

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util.AppUtils
import app.util.buildDashboardCacheKey
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.islamic.IslamicConfiguration
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.islamic.LocationSettingModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.City
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.islamic.activities.SehrAftarTiming
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FaithEndpoints
import stubserver.StubServer
import viewmodels.IslamicViewModel
import java.time.Duration
import java.time.LocalDate

/**
 * The legacy sehr/iftar screen: the days of the user's city from the stand-in's timings, today
 * marked; choosing another fiqh asks again and shows that fiqh's times.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SehrAftarTimingTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun signIn() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03001112508"
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        // the dashboard's faith configuration lets the user's fiqh choose the times
        NetworkCacheManager.setCacheData(context, Data(islamicConfigurations = IslamicConfiguration(fighaFlag = "1")),
            Data::class.java, buildDashboardCacheKey(context))
        waitFor { NetworkCacheManager.getCacheData(context, Data::class.java, buildDashboardCacheKey(context), Long.MAX_VALUE, 0L) != null }
        PrefUtils.saveIslamicSettings(context, IslamicSettingsModel(fiqh = 1, fiqahName = "Hanfia",
            selectedLocationModel = LocationSettingModel("Pakistan", City(cityName = "Lahore", cityCode = "LHE"))))
    }

    @After
    fun signOut() {
        SehrAftarTiming.staticSehrAftarList.clear()
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the screen as the faith home does: the view model's sehr/iftar days handed to it. */
    private fun open(): SehrAftarTiming {
        val vm = IslamicViewModel(context as Application)
        vm.loadSehrAftar(context, true)
        waitFor { vm.sehrAftars.value != null }
        SehrAftarTiming.staticSehrAftarList.clear()
        SehrAftarTiming.staticSehrAftarList.addAll(vm.sehrAftars.value!!)
        return Robolectric.buildActivity(SehrAftarTiming::class.java).setup().get()
    }

    private fun firstRow(activity: SehrAftarTiming): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        return listOf(R.id.sehr_aftar_date, R.id.sehr_time, R.id.aftar_time).map { row.findViewById<TextView>(it)!!.text.toString() }
    }

    private fun shown(fiqah: String): List<String> {
        val t = FaithEndpoints.times(FaithEndpoints.cities(StubServer.get())["LHE"], LocalDate.now(), fiqah)
        return listOf(LocalDate.now().toString(), AppUtils.formatTime24to12(FaithEndpoints.clock(t[0])),
            AppUtils.formatTime24to12(FaithEndpoints.clock(t[4])))
    }

    @Test
    fun theDaysOfTheUsersCityAreListedWithTodayMarked() {
        val activity = open()

        assertEquals(30, activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
        assertEquals(shown("Hanfia"), firstRow(activity))
        assertTrue(SehrAftarTiming.staticSehrAftarList[0].isHighlight)
        assertEquals("Fiqah Hanafi", activity.findViewById<TextView>(R.id.fiqah_text)!!.text.toString())
    }

    @Test
    fun choosingJafriFiqhShowsItsTimes() {
        val activity = open()
        assertNotEquals(shown("Hanfia"), shown("Jafria"))

        activity.findViewById<View>(R.id.sehr_aftar_button)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(picker.listView).performItemClick(1)
        waitFor { firstRow(activity) == shown("Jafria") }

        assertEquals(shown("Jafria"), firstRow(activity))
        assertEquals("Fiqah Jafri", activity.findViewById<TextView>(R.id.fiqah_text)!!.text.toString())
        assertEquals("Jafria", PrefUtils.getIslamicSettings(context)!!.fiqahName)
        activity.onBackPressed()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultIntent.getBooleanExtra("firqa_changed", false))
    }

    @Test
    fun theSameFiqhPickedAgainStillReportsTheChange() {
        val activity = open()
        activity.findViewById<View>(R.id.sehr_aftar_button)!!.performClick()
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(1)
        waitFor { firstRow(activity) == shown("Jafria") }

        // Jafri, now the saved fiqh, picked again
        activity.findViewById<View>(R.id.sehr_aftar_button)!!.performClick()
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(1)
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressed()
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("firqa_changed", false))
    }
}
