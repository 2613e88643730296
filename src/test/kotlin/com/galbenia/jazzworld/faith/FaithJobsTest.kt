package com.galbenia.jazzworld.faith

import android.Manifest
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import app.names.viewmodel.AllNamesViewModel
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingItem
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingResponse
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.Name
import com.galbenia.jazzworld.data.network.genericapis.faith.AllNamesRemoteDataSource
import kotlinx.coroutines.runBlocking
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.islamic.LocationSettingModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.City
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepoImp
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource
import com.galbenia.jazzworld.shared.utils.PrefUtils
import faith.FaithViewModel
import java.lang.reflect.Proxy
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSensor
import qibla.QiblaViewModel
import stubserver.FaithEndpoints
import stubserver.StubServer

/** The faith view model against the stand-in faith backend: prayer times and the tasbeeh counter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaithJobsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03001112224"

    /** These jobs reach the faith section's carousel repository only for the city list, which holds none here. */
    private val carouselRepo = Proxy.newProxyInstance(
        FaithSectionRepo::class.java.classLoader, arrayOf(FaithSectionRepo::class.java)
    ) { _, method, _ -> if (method.name == "getLocations") null else error("carousel repository not expected: ${method.name}") } as FaithSectionRepo

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun viewModel() = FaithViewModel(
        carouselRepo,
        LansalorRemoteDataSource(context),
        PrayerTimingRemoteDataSource(context),
        SeharIftarTimingsRemoteDataSource(context)
    )

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun prayerTimesOfTheChosenCityAreShownFromTheServer() {
        PrefUtils.saveIslamicSettings(
            context,
            IslamicSettingsModel(
                fiqahName = "Hanfia", isPrayerAlertOn = true, isFajrOn = true, isZoharOn = true,
                isAsarOn = true, isMaghribOn = false, isEshaOn = true,
                selectedLocationModel = LocationSettingModel("Pakistan", City(cityName = "Lahore", cityCode = "LHE"))
            )
        )
        val vm = viewModel()
        vm.loadStoredData(context)
        vm.requestPrayerTimings("NamazPrayerTimingScreen", context)
        waitFor { vm.uiState.value.prayerTimeList.isNotEmpty() }

        val city = FaithEndpoints.cities(StubServer.get())["LHE"]
        val expected = FaithEndpoints.times(city, LocalDate.now(), true)
        val shown = vm.uiState.value.prayerTimeList
        assertEquals(listOf("fajar", "zuhr", "asar", "maghrib", "isha"), shown.map { it.identifier })
        assertEquals(
            listOf(0, 2, 3, 4, 5).map { FaithEndpoints.clock(expected[it]) },
            shown.map { it.time }
        )
        assertEquals(listOf(true, true, true, false, true), shown.map { it.isSwitchOn })
        assertEquals(FaithEndpoints.clock(expected[1]), vm.uiState.value.sunRiseAndSunSetModel?.sunriseTime)
    }

    @Test
    fun counterTapsAreCountedAndKeptForTheNextVisit() {
        val vm = viewModel()
        vm.playSelectedLansalor(context)
        waitFor { vm.uiState.value.counterData.maxValue > 0f }
        assertEquals("SubhanAllah", vm.uiState.value.counterData.lansalorTitle)

        repeat(3) { vm.onCounterClick(context) }
        waitFor { PrefUtils.getLansalorModel(context)?.achieved == "3" }
        assertEquals(3f, vm.uiState.value.counterData.minValue)

        val next = viewModel()
        next.playSelectedLansalor(context)
        waitFor { next.uiState.value.counterData.maxValue > 0f }
        assertEquals("SubhanAllah", next.uiState.value.counterData.lansalorTitle)
        assertEquals(33f, next.uiState.value.counterData.maxValue)
        assertEquals(3f, next.uiState.value.counterData.minValue)
    }

    @Test
    fun deletingTheShownCounterWhileTheServerListIsEmptyKeepsTheApp() {
        val vm = viewModel()
        val shown = LansalorModel(title = "Astaghfirullah", total = "100", achieved = "7")
        vm.updateState(vm.uiState.value.copy(lansalorModel = shown))

        var crash: Throwable? = null
        val main = Thread.currentThread()
        val before = main.uncaughtExceptionHandler
        main.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crash = e }
        try {
            vm.deleteLansalor(shown, context)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            main.uncaughtExceptionHandler = before
        }
        assertNull(crash)
        assertEquals(shown, vm.uiState.value.lansalorModel)
    }

    @Test
    fun aStreamingRefreshWithOneNewGroupListsEveryGroupOnce() {
        var answer = StreamingResponse(stream = listOf(StreamingItem("Tilawat", "tilawat", emptyList())))
        val repo = Proxy.newProxyInstance(
            FaithSectionRepo::class.java.classLoader, arrayOf(FaithSectionRepo::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "getLocations" -> null
                "getStreamingIslamicTilawatData" -> answer
                else -> error("carousel repository not expected: ${method.name}")
            }
        } as FaithSectionRepo
        val vm = FaithViewModel(
            repo,
            LansalorRemoteDataSource(context),
            PrayerTimingRemoteDataSource(context),
            SeharIftarTimingsRemoteDataSource(context)
        )
        vm.syncStreamingData(false)
        waitFor { vm.prayerTimesFlow.value?.size == 1 }

        answer = StreamingResponse(
            stream = listOf(StreamingItem("Tilawat", "tilawat", emptyList()), StreamingItem("Naat", "naat", emptyList()))
        )
        vm.syncStreamingData(false)
        waitFor { (vm.prayerTimesFlow.value?.size ?: 0) > 1 }

        assertEquals(
            listOf("tilawat", "naat"),
            vm.prayerTimesFlow.value?.map { (it as StreamingFormatedListItem).identifier }
        )
    }

    @Test
    fun qiblaDirectionFollowsTheDevicePositionAndCompass() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = context.getSystemService(LocationManager::class.java)!!
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.5204; longitude = 74.3587; time = System.currentTimeMillis()
        })
        val sm = context.getSystemService(SensorManager::class.java)!!
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(sm).addSensor(accelerometer)
        shadowOf(sm).addSensor(magnetometer)

        val vm = QiblaViewModel()
        vm.initialize(context)
        shadowOf(Looper.getMainLooper()).idle()

        // Great-circle bearing from Lahore to the Kaaba, kept for later readings.
        val bearing = context.getSharedPreferences("", Context.MODE_PRIVATE).getFloat("kiblat_derajat", 0f)
        assertEquals(260.37f, bearing, 0.05f)

        // The phone lying flat, turned to the given heading (degrees from magnetic north).
        fun face(heading: Double) {
            val r = Math.toRadians(heading)
            shadowOf(sm).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.81f)).setTimestamp(1).build(), accelerometer)
            shadowOf(sm).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(magnetometer, floatArrayOf((-30 * Math.sin(r)).toFloat(), (30 * Math.cos(r)).toFloat(), -40f))
                    .setTimestamp(2).build(), magnetometer)
            shadowOf(Looper.getMainLooper()).idle()
        }
        face(100.0)
        assertFalse(vm.inQibla.value)
        face(260.0)
        assertTrue(vm.inQibla.value)
        // The needle shows the reading before the last one.
        assertEquals(100f, vm.angle.value, 0.5f)
    }

    @Test
    fun ninetyNineNamesAreListedFromTheServer() {
        val vm = AllNamesViewModel(AllNamesRemoteDataSource(context))
        runBlocking { vm.loadAllNames("ninety_nine_names") }
        waitFor { vm.state.value is DataState.Success }

        val shown = (vm.state.value as DataState.Success).data as List<*>
        val kept = FaithEndpoints.names(StubServer.get()).map { Name(it[0], it[1]) }
        assertEquals(kept, shown)
    }

    @Test
    fun fitranaCalculatorShowsTheTopWidgetGroupFromTheServer() {
        val server = StubServer.get()
        FaithEndpoints.widgets(server).remove("fitrana_calculator")
        FaithEndpoints.publishWidget(server, "fitrana_calculator", "Nisab", 1, arrayOf("Gold"), intArrayOf(1))
        FaithEndpoints.publishWidget(
            server, "fitrana_calculator", "Fitrana", 5, arrayOf("Wheat", "Dates", "Raisins"), intArrayOf(1, 3, 2)
        )
        AppPreferences.getInstance().setProdApiType("msa")
        try {
            val http = provideKtorHttpClient()
            val vm = FaithViewModel(
                FaithSectionRepoImp(context, http, CustomKtorRequest(context, http)),
                LansalorRemoteDataSource(context),
                PrayerTimingRemoteDataSource(context),
                SeharIftarTimingsRemoteDataSource(context)
            )
            vm.loadFitranaCalculatorWidget()
            waitFor { vm.selectedTab.value != null }

            // The group with the highest sort order, its cards highest sort order first.
            val shown = vm.selectedTab.value
            assertEquals("Fitrana", shown?.widgetHeading)
            assertEquals(listOf("Dates", "Raisins", "Wheat"), shown?.carouselWidgetList?.map { it?.title })
        } finally {
            AppPreferences.getInstance().setProdApiType(null)
        }
    }
}
