package com.galbenia.jazzworld.usecase.buySim

import android.app.AlertDialog
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.dashboard.tiles.ComposableUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.navigation.navgraph.dashboardNavGraph
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.LegacySimEndpoints
import stubserver.StubServer
import java.time.Duration

/** The buy SIM tile's form: prices and cities from the server, the order placed once the terms are accepted. */
@RunWith(RobolectricTestRunner::class)
class BuySimActivityTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val server get() = StubServer.get()

    @Before
    fun online() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        TestSession.signIn("03004447001", "prepaid", "jazz")
        if (server.state["legacySim.cities"] == null) {
            LegacySimEndpoints.publishPrice(server, "New SIM", "Rs. 300", "Free delivery")
            LegacySimEndpoints.publishPrice(server, "Data SIM", "Rs. 500", "Rs. 50 delivery")
            LegacySimEndpoints.publishCity(server, "Lahore")
            LegacySimEndpoints.publishCity(server, "Karachi")
        }
    }

    @After
    fun offline() {
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        TestSession.signOut()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun <T> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            idle(50)
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun latestMessage(): String? =
        (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.let { shadowOf(it).message?.toString() }

    /** Fills the form (all fields but those left out), waits out the form's start-up reset of the time pickers. */
    private fun fill(form: BuySimActivity, address: String) {
        await("the delivery cities") { form.findViewById<Spinner>(R.id.city_spinner)!!.adapter?.takeIf { it.count == 2 } }
        idle(1600)
        form.findViewById<EditText>(R.id.full_name)!!.setText("Ayesha Khan")
        form.findViewById<EditText>(R.id.cnic)!!.setText("3520212345671")
        form.findViewById<EditText>(R.id.mobile_number_et)!!.setText("03001234567")
        form.findViewById<EditText>(R.id.address)!!.setText(address)
        form.findViewById<Spinner>(R.id.city_spinner)!!.setSelection(1)
        form.findViewById<Spinner>(R.id.hr_spinner)!!.setSelection(2)
        idle(100)
        form.findViewById<Spinner>(R.id.minute_spinner)!!.setSelection(31)
        idle(100)
    }

    @Test
    fun theBuySimTileOpensTheFormAndTheOrderIsPlacedOnceTheTermsAreAccepted() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { Text("start") }
                dashboardNavGraph(nav, {}, {}, {}, {}, false, mutableStateOf(false), {}, mutableStateOf(""))
            }
        }
        compose.runOnIdle { nav.navigate(ComposableUtils.buySim()) }
        val started: Intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(BuySimActivity::class.java.name, started.component?.className)

        val form = Robolectric.buildActivity(BuySimActivity::class.java, started).setup().get()
        fill(form, "House 5, Street 2, Gulshan")
        // the prepaid SIM shows the new SIM price the server keeps
        assertEquals("Rs. 300", form.findViewById<TextView>(R.id.amount)!!.text.toString())

        // without the terms accepted nothing is ordered
        form.findViewById<android.view.View>(R.id.buy_button)!!.performClick()
        assertEquals(form.getString(R.string.terms_and_conditions_error), latestMessage())

        form.findViewById<CheckBox>(R.id.checkBox)!!.isChecked = true
        form.findViewById<android.view.View>(R.id.buy_button)!!.performClick()
        assertEquals(form.getString(R.string.are_you_sure), latestMessage())
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val order = await("the order at the server") {
            LegacySimEndpoints.orders(server).values.firstOrNull { it.get("cnic").asString == "3520212345671" }
        }
        assertEquals("Karachi", order.get("city").asString)
        assertEquals("300", order.get("item_price").asString)
        assertEquals("prepaid", order.get("simType").asString)
        // 10:30 picked on the 12-hour pickers (AM follows the hour) goes out as 24-hour time
        assertEquals("10:30", order.get("precontacttime").asString)
        val confirmation = await("the confirmation") { latestMessage()?.takeIf { it.contains(order.get("orderId").asString) } }
        assertTrue(confirmation.contains("Karachi"))
    }

    @Test
    fun anOrderWithoutADeliveryAddressIsRefused() {
        val form = Robolectric.buildActivity(BuySimActivity::class.java).setup().get()
        fill(form, "  ")
        form.findViewById<CheckBox>(R.id.checkBox)!!.isChecked = true
        val before = LegacySimEndpoints.orders(server).size
        form.findViewById<android.view.View>(R.id.buy_button)!!.performClick()
        assertEquals(form.getString(R.string.address_error), latestMessage())
        idle(500)
        assertEquals(before, LegacySimEndpoints.orders(server).size)
    }
}
