package com.galbenia.jazzworld.usecase.islamic

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.islamicalerts.IslamicAlertManager
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.islamic.LocationSettingModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.City
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.usecase.islamic.activities.PrayerTimings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FaithEndpoints
import stubserver.StubServer
import viewmodels.IslamicViewModel
import java.time.Duration
import java.time.LocalDate

/**
 * The legacy prayer timings of a day: today's five prayers of the user's city from the stand-in's
 * timings with the alert switches as saved; the switches are saved when the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrayerTimingsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val lahore = IslamicCityModel("LHE", "Lahore", "لاہور")

    @Before
    fun signIn() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03001112509"
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        PrefUtils.saveIslamicSettings(context, IslamicSettingsModel(cityModel = lahore, fiqahName = "Hanfia",
            isPrayerAlertOn = true, isFajrOn = true, isZoharOn = false, isAsarOn = true, isMaghribOn = false, isEshaOn = false,
            selectedLocationModel = LocationSettingModel("Pakistan", City(cityName = "Lahore", cityCode = "LHE"))))
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /** Opens the screen as the faith home does: today's timings of the view model, with the saved city. */
    private fun open(): ActivityController<PrayerTimings> {
        val vm = IslamicViewModel(context as Application)
        vm.requestPrayerTimes(context, true, lahore.id)
        val end = System.currentTimeMillis() + 15_000
        while (vm.islamicPrayerList.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val today = vm.islamicPrayerList.value!!.first { it.date == IslamicAlertManager.todayDate }
        today.cityModel = PrefUtils.getIslamicSettings(context)!!.cityModel
        PrayerTimings.setPrayerMainModel(today)
        return Robolectric.buildActivity(PrayerTimings::class.java).setup()
    }

    private fun rows(activity: PrayerTimings): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.prayer_recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun todaysPrayersOfTheUsersCityAreShownWithTheirAlerts() {
        val activity = open().get()

        val t = FaithEndpoints.times(FaithEndpoints.cities(StubServer.get())["LHE"], LocalDate.now(), true)
        val shown = rows(activity)
        assertEquals(listOf(0, 2, 3, 4, 5).map { AppUtils.formatTime24to12(FaithEndpoints.clock(t[it])) },
            shown.map { it.findViewById<TextView>(R.id.prayer_time)!!.text.toString() })
        assertEquals(listOf("Fajr", "Zuhr", "Asr", "Maghrib", "Isha"),
            shown.map { it.findViewById<TextView>(R.id.prayer_name)!!.text.toString() })
        assertEquals(listOf(true, false, true, false, false),
            shown.map { it.findViewById<SwitchCompat>(R.id.toggle_prayer_item)!!.isChecked })
        assertEquals("Lahore", activity.findViewById<TextView>(R.id.city_name_text)!!.text.toString())
    }

    @Test
    fun thePrayerAlertStaysOnOnlyWhileAPrayerIsSwitchedOn() {
        val controller = open()
        rows(controller.get()).forEach { it.findViewById<SwitchCompat>(R.id.toggle_prayer_item)!!.isChecked = false }
        controller.pause().stop()
        var saved = PrefUtils.getIslamicSettings(context)!!
        assertFalse(saved.isFajrOn || saved.isAsarOn)
        assertFalse(saved.isPrayerAlertOn)

        val again = open()
        rows(again.get())[3].findViewById<SwitchCompat>(R.id.toggle_prayer_item)!!.isChecked = true
        again.pause().stop()
        saved = PrefUtils.getIslamicSettings(context)!!
        assertTrue(saved.isMaghribOn)
        assertTrue(saved.isPrayerAlertOn)
    }
}
