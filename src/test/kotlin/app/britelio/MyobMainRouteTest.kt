package app.britelio

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.test.core.app.ApplicationProvider
import app.resources.BundleIds
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.BundleEndpoints
import stubserver.ShopEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.Duration

/** The make-your-own-bundle screen: raise the data slider, see the server's price, subscribe. */
@RunWith(RobolectricTestRunner::class)
class MyobMainRouteTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val msisdn = "03007772101"

    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "postpaid")
        // Rs. 500 on the number: purchases are paid from its balance
        stubserver.AccountEndpoints.recordUsage(StubServer.get(), msisdn, stubserver.AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 500.0, 0.0))
        // a postpaid number: the purchase is not held back by a prepaid balance check
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(what: String, frames: Boolean = true, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (frames) compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aBundleBuiltOnTheScreenIsPricedAndBought() {
        val server = StubServer.get()
        BundleEndpoints.publishIncentive(server, "1", "0,2GB", "0", "0", "0")
        lateinit var vm: ByobViewModel
        compose.setContent {
            vm = hiltViewModel()
            MyobMainRoute(myobViewModel = vm, onBackPressed = {}, onNavigateToRoute = {}, onRecharge = {})
        }
        val moreData = hasContentDescription("increase data")
        await("the builder's sliders") { compose.onAllNodes(moreData).fetchSemanticsNodes().isNotEmpty() }
        // the screen opens on the first validity (one day); price its next data step
        val data = vm.offerIncentiveObjectList.first { it.insentiveType == ByobViewModel.dataKey }
        BundleEndpoints.priceChoice(server, "1", "data", data.progressList!![1], 120)
        compose.mainClock.advanceTimeBy(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        compose.onNode(moreData).performScrollTo().performClick()
        // the tap's IO job writes the screen's state from its own thread until it has sent the price check, and a
        // write there can start a frame on that thread when the test clock is advanced at the same moment: no frame is
        // advanced until the server's price (set after that job's writes) is in
        await("the server's price", frames = false) { vm.myobBundleStateFlow.value.byobOfferAmount == "120" }
        compose.onNode(hasContentDescription(BundleIds.getSubscribeButton())).performScrollTo().performClick()

        // the same for the subscribe tap's IO job: the success popup's flag is set after the server's answer
        await("the purchase", frames = false) { vm.popUpOpenCloseStateFlow.value.isShowSuccessDialogPopup }
        val bought = ShopEndpoints.subscribed(server, msisdn)["byob-1"] ?: throw AssertionError("not bought")
        assertEquals("120", bought.get("price").asString)
        assertTrue(vm.popUpOpenCloseStateFlow.value.isFromBYOB)
    }

    @Test
    fun aSavedBundleIsBoughtWithItsOnNetMinutes() {
        val server = StubServer.get()
        BundleEndpoints.priceChoice(server, "7", "data", "2500", 100)
        BundleEndpoints.priceChoice(server, "7", "onnet", "250", 50)
        // its minutes are of the "On-net" type the saved offers name
        BundleEndpoints.saveBundle(server, msisdn, "saved-7", "Week calls", "150").apply {
            addProperty("validityValue", "7 Days")
            add("offerAttributes", JsonParser.parseString("""{"offerAttributesList":[{"type":"Internet","value":"2500"},{"type":"On-net","value":"250"}]}"""))
        }
        compose.setContent { MyobMainRoute(myobViewModel = hiltViewModel(), onBackPressed = {}, onNavigateToRoute = {}, onRecharge = {}) }
        val savedTab = hasContentDescription(BundleIds.getSavedBundlesButton())
        await("the tabs") { compose.onAllNodes(savedTab).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(savedTab).performClick()
        val subscribe = hasText(compose.activity.getString(R.string.subscribe))
        await("the saved bundle") { compose.onAllNodes(subscribe).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(subscribe).onFirst().performClick()
        val confirm = hasText(compose.activity.getString(R.string.subscribe_button), ignoreCase = true) and !subscribe
        await("the confirmation") { compose.onAllNodes(confirm).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(confirm).onFirst().performClick()

        await("the purchase", frames = false) { ShopEndpoints.subscribed(server, msisdn).containsKey("byob-7") }
        assertEquals("150", ShopEndpoints.subscribed(server, msisdn)["byob-7"]!!.get("price").asString)
    }
}
