package com.galbenia.jazzworld.usecase.islamic

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.test.core.app.ApplicationProvider
import app.islamicalerts.IslamicAlertManager
import app.util.AppUtils
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicConfiguration
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
import com.galbenia.jazzworld.data.appmodels.islamic.LocationSettingModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.City
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.usecase.islamic.activities.IslamicActivity
import com.galbenia.jazzworld.usecase.islamic.activities.PrayerTimings
import com.galbenia.jazzworld.usecase.islamic.activities.SehrAftarTiming
import com.galbenia.jazzworld.utils.AppStateHolder
import config.DashboardIdentifiers
import org.junit.After
import org.junit.Assert.assertEquals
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
import stubserver.StubServer
import viewmodels.IslamicViewModel
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * The legacy faith home as My World opens it: the saved city's next prayer and today's sehr/iftar
 * from the stand-in's timings; its top items open the built sehr/iftar and prayer screens with the
 * timings handed over. Then the next-prayer choice and the prayer-alert switch of its settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IslamicActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val lahore = IslamicCityModel("LHE", "Lahore", "لاہور")

    @Before
    fun signIn() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03001112531"
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        PrefUtils.saveIslamicSettings(context, IslamicSettingsModel(cityModel = lahore, fiqh = 1, fiqahName = "Hanfia",
            isFirst = false, selectedLocationModel = LocationSettingModel("Pakistan", City(cityName = "Lahore", cityCode = "LHE"))))
    }

    @After
    fun signOut() {
        SehrAftarTiming.staticSehrAftarList.clear()
        RootValues.getInstance().islamicConfiguration = null
        AppStateHolder.getInstance().setIslamicCities(null)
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

    /** Started as My World starts it (for a result, with no extras). */
    private fun open(): IslamicActivity =
        Robolectric.buildActivity(IslamicActivity::class.java, Intent(context, IslamicActivity::class.java)).setup().get()

    private fun viewModel(activity: IslamicActivity) = ViewModelProviders.of(activity).get(IslamicViewModel::class.java)

    private fun text(activity: IslamicActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    private fun topItem(activity: IslamicActivity, identifier: String): View {
        val row = activity.findViewById<android.view.ViewGroup>(R.id.topItemsContainer)!!
        return (0 until row.childCount).map { row.getChildAt(it) }.first { it.contentDescription == identifier }
    }

    @Test
    fun showsTheSavedCitysTimingsAndOpensTheTimingScreensWithThem() {
        RootValues.getInstance().islamicConfiguration = IslamicConfiguration(ramzanFlag = "1")
        val activity = open()
        val vm = viewModel(activity)
        waitFor { vm.islamicPrayerList.value != null && vm.sehrAftars.value != null && text(activity, R.id.sehrTimeText).isNotBlank() }

        assertEquals("Lahore", text(activity, R.id.cityLabel))
        val now = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(Date())
        val days = vm.islamicPrayerList.value!!
        val today = days.first { it.date == IslamicAlertManager.todayDate }
        val next = listOf(today.fajarTime, today.zuharTime, today.asarTime, today.mughribTime, today.ishaTime)
            .firstOrNull { it!!.time!! > now }
            ?: days.first { it.date == IslamicAlertManager.getTomorrowDate() }.fajarTime
        assertEquals(AppUtils.formatTime24to12(next!!.time!!), text(activity, R.id.y))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.y)!!.visibility)
        val sehrToday = vm.sehrAftars.value!!.first { it.date == IslamicAlertManager.todayDate }
        assertEquals(" " + AppUtils.formatTime24to12(sehrToday.sehr!!), text(activity, R.id.sehrTimeText))
        assertEquals(" " + AppUtils.formatTime24to12(sehrToday.aftar!!), text(activity, R.id.aftarTimeText))

        topItem(activity, DashboardIdentifiers.sehrAftarTimings).performClick()
        assertEquals(SehrAftarTiming::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(vm.sehrAftars.value, SehrAftarTiming.staticSehrAftarList)

        topItem(activity, DashboardIdentifiers.prayerTimings).performClick()
        assertEquals(PrayerTimings::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(IslamicAlertManager.todayDate, PrayerTimings.getPrayerMainModel().date)
        assertEquals("Lahore", PrayerTimings.getPrayerMainModel().cityModel!!.nameEn)
    }

    @Test
    fun withNoCityChosenTheTimingScreenOpensOnIslamabad() {
        PrefUtils.saveIslamicSettings(context, IslamicSettingsModel(fiqh = 1, fiqahName = "Hanfia", isFirst = false))
        val activity = open()
        val vm = viewModel(activity)
        waitFor { vm.islamicPrayerList.value != null && !vm.cities.value.isNullOrEmpty() }

        topItem(activity, DashboardIdentifiers.prayerTimings).performClick()
        assertEquals(PrayerTimings::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("Islamabad", PrayerTimings.getPrayerMainModel().cityModel!!.nameEn)
    }

    private fun day(date: String, time: String) = PrayerMainModel(date = date,
        fajarTime = PrayerTimeModel("Fajr", "فجر", time), zuharTime = PrayerTimeModel("Zuhr", "ظہر", time),
        asarTime = PrayerTimeModel("Asr", "عصر", time), mughribTime = PrayerTimeModel("Maghrib", "مغرب", time),
        ishaTime = PrayerTimeModel("Isha", "عشاء", time))

    @Test
    fun beforeFajrTodaysFajrIsNextAndAfterIshaTomorrowsFajr() {
        val activity = open()
        val vm = viewModel(activity)
        waitFor { vm.islamicPrayerList.value != null }

        vm.islamicPrayerList.value = listOf(day(IslamicAlertManager.todayDate, "23:59:59"),
            day(IslamicAlertManager.getTomorrowDate(), "23:59:58"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppUtils.formatTime24to12("23:59:59"), text(activity, R.id.y))
        assertEquals("Fajr", text(activity, R.id.x))

        vm.islamicPrayerList.value = listOf(day(IslamicAlertManager.todayDate, "00:00:00"),
            day(IslamicAlertManager.getTomorrowDate(), "04:10:00"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppUtils.formatTime24to12("04:10:00"), text(activity, R.id.y))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.x)!!.visibility)
    }

    @Test
    fun switchingPrayerAlertsOnWithNoPrayerChosenChoosesAllFive() {
        PrefUtils.saveIslamicSettings(context, PrefUtils.getIslamicSettings(context)!!.apply { isPrayerAlertOn = true })
        AppStateHolder.getInstance().setIslamicCities(listOf(lahore))
        val activity = open()

        activity.findViewById<View>(R.id.button_refresh_cricket_updates)!!.performClick()
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(0)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(0)
        shadowOf(Looper.getMainLooper()).idle()

        val saved = PrefUtils.getIslamicSettings(context)!!
        assertTrue(saved.isPrayerAlertOn)
        assertEquals(listOf(true, true, true, true, true),
            listOf(saved.isFajrOn, saved.isZoharOn, saved.isAsarOn, saved.isMaghribOn, saved.isEshaOn))
        assertEquals("Lahore", saved.cityModel!!.nameEn)
    }
}
