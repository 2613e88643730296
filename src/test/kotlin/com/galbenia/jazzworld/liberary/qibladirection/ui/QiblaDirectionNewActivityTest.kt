package com.galbenia.jazzworld.liberary.qibladirection.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.islamic.LocationSettingModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.City
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.usecase.islamic.activities.IslamicActivity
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSensor
import stubserver.FaithEndpoints
import stubserver.StubServer
import java.time.Duration

/**
 * The legacy Qibla screen as the legacy faith home opens it from its Qibla item: on the device
 * standing at the saved city, once the location permission is granted, it shows the great-circle
 * bearing to the Kaaba and the compass, and shares the position. Then a refused permission.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QiblaDirectionNewActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val lahore = IslamicCityModel("LHE", "Lahore", "لاہور")

    @Before
    fun signIn() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03001112532"
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        PrefUtils.saveIslamicSettings(context, IslamicSettingsModel(cityModel = lahore, fiqh = 1, fiqahName = "Hanfia",
            isFirst = false, selectedLocationModel = LocationSettingModel("Pakistan", City(cityName = "Lahore", cityCode = "LHE"))))

        // The device stands in the saved city (as the server places it) and has both compass sensors.
        val city = FaithEndpoints.cities(StubServer.get())["LHE"]!!
        val lm = context.getSystemService(LocationManager::class.java)!!
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = city.latitude; longitude = city.longitude; time = System.currentTimeMillis()
        })
        val sm = context.getSystemService(SensorManager::class.java)!!
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
    }

    @After
    fun signOut() {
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

    /** The faith home's Qibla item tapped: the screen it starts, started with that intent. */
    private fun openFromTheFaithHome(): QiblaDirectionNewActivity {
        val home = Robolectric.buildActivity(IslamicActivity::class.java, Intent(context, IslamicActivity::class.java)).setup().get()
        val row = home.findViewById<android.view.ViewGroup>(R.id.topItemsContainer)!!
        (0 until row.childCount).map { row.getChildAt(it) }
            .first { it.contentDescription == DashboardIdentifiers.qiblaDirectionIdentifier() }.performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(QiblaDirectionNewActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(QiblaDirectionNewActivity::class.java, started).setup().get()
    }

    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun text(activity: QiblaDirectionNewActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun fromTheFaithHomesQiblaItemShowsTheBearingOfTheSavedCityOnceLocationIsGranted() {
        val qibla = openFromTheFaithHome()
        // No permission yet: the screen asks for it and shows the location panel.
        assertEquals(1221, shadowOf(qibla).lastRequestedPermission.requestCode)
        assertEquals(View.VISIBLE, qibla.findViewById<View>(R.id.gps_error_views_holder)!!.visibility)

        shadowOf(context as Application).grantPermissions(*locationPermissions)
        qibla.onRequestPermissionsResult(1221, locationPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))

        // Lahore (31.5204 N, 74.3587 E) to the Kaaba: 260.37 degrees, west.
        assertEquals("260 " + qibla.getString(R.string.degree) + " W", text(qibla, R.id.angle))
        assertEquals(260.37f, context.getSharedPreferences("", Context.MODE_PRIVATE).getFloat("kiblat_derajat", 0f), 0.05f)
        assertEquals(View.VISIBLE, qibla.findViewById<View>(R.id.compass_view_holder)!!.visibility)
        assertEquals(View.GONE, qibla.findViewById<View>(R.id.gps_error_views_holder)!!.visibility)

        // The position is shared; its time is kept so that it is not shared again within 30 minutes.
        waitFor { !PrefUtils.getQiblaLocationTime(context).isNullOrEmpty() }
        val sharedAt = PrefUtils.getQiblaLocationTime(context)!!.toLong()
        assertTrue(System.currentTimeMillis() - sharedAt in 0..60_000)
    }

    @Test
    fun anApproximateLocationAloneShowsTheBearing() {
        val qibla = openFromTheFaithHome()
        // The user allows the approximate location only.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        qibla.onRequestPermissionsResult(1221, locationPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))

        assertEquals("260 " + qibla.getString(R.string.degree) + " W", text(qibla, R.id.angle))
        assertEquals(View.VISIBLE, qibla.findViewById<View>(R.id.compass_view_holder)!!.visibility)
    }

    @Test
    fun aRefusedPermissionKeepsTheLocationPanelAndComputesNoBearing() {
        val qibla = openFromTheFaithHome()
        qibla.onRequestPermissionsResult(1221, locationPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(qibla.getString(R.string.msg_permission_not_granted_yet), text(qibla, R.id.angle))
        assertEquals(qibla.getString(R.string.please_turn_on_your_location), text(qibla, R.id.gps_error_text))
        assertEquals(View.VISIBLE, qibla.findViewById<View>(R.id.gps_error_views_holder)!!.visibility)
        assertEquals(View.GONE, qibla.findViewById<View>(R.id.compass_view_holder)!!.visibility)
        assertEquals(0f, context.getSharedPreferences("", Context.MODE_PRIVATE).getFloat("kiblat_derajat", 0f))
        assertTrue(PrefUtils.getQiblaLocationTime(context).isNullOrEmpty())
    }
}
