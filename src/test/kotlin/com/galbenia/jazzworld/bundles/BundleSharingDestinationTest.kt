package com.galbenia.jazzworld.bundles

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.dashboard.tiles.ComposableUtils
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.navigation.navgraph.dashboardNavGraph
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.BundleShareEndpoints
import stubserver.DashboardEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer
import java.time.Duration

/**
 * The sharing_packages tile's route: a number without a family bundle subscribes the stand-in's family offer and, its own
 * number refused, adds a member to the slot it picked and a second one, each shown at once; a holder removes members, unsubscribes and subscribes again; a member sees the holder's bundle.
 */
@RunWith(RobolectricTestRunner::class)
class BundleSharingDestinationTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private val server get() = StubServer.get()

    @Before
    fun online() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    private fun signIn(msisdn: String) {
        AccountEndpoints.account(StubServer.get(), msisdn).linked.add(msisdn)
        TestSession.signIn(msisdn)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
        DataManager.getInstance().distoryUserObject()
    }

    private fun <T> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(description: String) =
        compose.onAllNodes(hasContentDescription(description)).fetchSemanticsNodes().isNotEmpty()

    private fun tap(description: String) {
        await(description) { shown(description).takeIf { it } }
        // click modifiers ignore a tap within 500 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        val node = compose.onAllNodes(hasContentDescription(description)).onFirst()
        // rows below the fold of the screen's list are scrolled to first
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /** A holder of a family offer, the offer's buttons as the catalogue sends them. */
    private fun holder(msisdn: String, code: String) {
        val family = BundleShareEndpoints.publishFamilyOffer(server, code, "Family $code", "600")
        family.addProperty("unsubscribeButtonCheck", "1")
        family.addProperty("subscribeButtonCheck", "1")
        ShopEndpoints.subscribed(server, msisdn)[code] = family.deepCopy()
    }

    private fun openTile() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { Text("start") }
                dashboardNavGraph(nav, {}, {}, {}, {}, false, mutableStateOf(false), {}, mutableStateOf(""))
            }
        }
        compose.runOnIdle { nav.navigate(ComposableUtils.sharingPackages()) }
    }

    @Test
    fun aHolderRemovesAMember() {
        val parent = "03006667702"
        holder(parent, "fam-7702")
        BundleShareEndpoints.members(server, parent)["SHAREDCONSUMER1"] = "923217707702"
        signIn(parent)
        openTile()

        tap("familyBundle_familySharingMain_addNumber_IconButton_0")
        tap("semanticsTagSubBtn")

        await("the member removed") { BundleShareEndpoints.members(server, parent).isEmpty().takeIf { it } }
    }

    @Test
    fun aHolderUnsubscribesAndSubscribesAgain() {
        val parent = "03006667703"
        holder(parent, "fam-7703")
        // the resubscription (Rs. 600) is charged to the number's balance
        AccountEndpoints.recordUsage(server, parent, AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 1000.0, 0.0))
        signIn(parent)
        openTile()

        tap("familyBundle_familySharingMain_unSubscribeButton")
        tap("semanticsTagSubBtn")
        await("the unsubscription") { (!ShopEndpoints.subscribed(server, parent).containsKey("fam-7703")).takeIf { it } }

        // the success sheet closed, the screen reloads and offers the family bundle again
        tap("semanticsTagSubBtn")
        // the server's family offers (other tests publish theirs too): this holder's is picked by its name
        val subscribe = hasContentDescription("popularPackageSubscribeButton") and hasAnyAncestor(hasText("Family fam-7703", substring = true))
        await("the family offer") { compose.onAllNodes(subscribe).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onAllNodes(subscribe).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        val confirm = hasText(context.getString(com.galbenia.jazzworld.R.string.subscribe_button), ignoreCase = true) and
            !hasContentDescription("popularPackageSubscribeButton")
        await("the confirmation") { compose.onAllNodes(confirm).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }
        // the confirmation sheet's button (the card's own button is behind it)
        compose.onAllNodes(confirm).onFirst().performClick()
        await("the subscription") { ShopEndpoints.subscribed(server, parent).containsKey("fam-7703").takeIf { it } }
    }

    @Test
    fun aNumberWithoutOneSubscribesTheOfferedFamilyBundleAndAddsAMember() {
        // the stand-in's family offer (home-dashboard.json), paid from the number's balance
        val parent = "03006667705"
        AccountEndpoints.recordUsage(server, parent, AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 1000.0, 0.0))
        signIn(parent)
        openTile()

        val subscribe = hasContentDescription("popularPackageSubscribeButton") and hasAnyAncestor(hasText("Family Share 30 GB", substring = true))
        await("the family offer") { compose.onAllNodes(subscribe).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onAllNodes(subscribe).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        val confirm = hasText(context.getString(com.galbenia.jazzworld.R.string.subscribe_button), ignoreCase = true) and
            !hasContentDescription("popularPackageSubscribeButton")
        await("the confirmation") { compose.onAllNodes(confirm).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }
        compose.onAllNodes(confirm).onFirst().performClick()
        await("the subscription") { ShopEndpoints.subscribed(server, parent).containsKey("FAMILY600").takeIf { it } }
        assertEquals(400.0, DashboardEndpoints.balance(server, parent), 0.001)
        await("the success sheet") { compose.onAllNodes(hasText("DONE")).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }
        compose.onAllNodes(hasText("DONE")).onFirst().performClick()

        // the holder's first slot: its own number refused, then "Try a new number" adds a member to that slot, shown at once
        tap("familyBundle_familySharingMain_addNumber_0")
        await("the add sheet") { shown("inviteafreindtextfeildnumber").takeIf { it } }
        compose.onNode(hasContentDescription("inviteafreindtextfeildnumber")).performTextInput(parent)
        tap("addFamilyContact_continueButton")
        tap("contactAddedSuccess_continueButton")
        await("the refusal") { shown("generic_pop_up").takeIf { it } }
        tap("semanticsTagSubBtn")
        await("the add sheet") { shown("inviteafreindtextfeildnumber").takeIf { it } }
        compose.onNode(hasContentDescription("inviteafreindtextfeildnumber")).performTextInput("03217707705")
        tap("addFamilyContact_continueButton")
        tap("contactAddedSuccess_continueButton")
        await("the member on the first slot, shared with 1") { (onSlot(0, "0321 7707705") && sharedWith(1)).takeIf { it } }
        // the success sheet closed, a second member on the next slot
        tap("contactAddedSuccess_continueButton")
        tap("familyBundle_familySharingMain_addNumber_1")
        await("the add sheet") { shown("inviteafreindtextfeildnumber").takeIf { it } }
        compose.onNode(hasContentDescription("inviteafreindtextfeildnumber")).performTextInput("03217707715")
        tap("addFamilyContact_continueButton")
        tap("contactAddedSuccess_continueButton")
        await("the member on the second slot, shared with 2") { (onSlot(1, "0321 7707715") && sharedWith(2)).takeIf { it } }
        assertTrue(onSlot(0, "0321 7707705"))
        assertEquals(mapOf("SHAREDCONSUMER1" to "923217707705", "SHAREDCONSUMER2" to "923217707715"), BundleShareEndpoints.members(server, parent))
    }

    /** The members card's row [index] shows [number]. */
    private fun onSlot(index: Int, number: String) = compose.onAllNodes(
        hasText(number) and hasAnyAncestor(hasContentDescription("familyBundle_familySharingMain_addNumber_$index")), useUnmergedTree = true
    ).fetchSemanticsNodes().isNotEmpty()

    /** The bundle's card shows "Shared with" [count]. */
    private fun sharedWith(count: Int) = compose.onAllNodes(
        hasText(count.toString()) and hasAnySibling(hasText(context.getString(com.galbenia.jazzworld.R.string.shared_with))), useUnmergedTree = true
    ).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aMemberSeesTheHoldersBundle() {
        val parent = "03006667704"
        holder(parent, "fam-7704")
        BundleShareEndpoints.members(server, parent)["SHAREDCONSUMER3"] = "923217707704"
        signIn("03217707704")
        openTile()

        await("the leave button") { shown("familyBundle_familySharingMain_leavePackageButton").takeIf { it } }
        // the holder's number heads the members card
        assertTrue(compose.onAllNodes(hasText(parent, substring = true)).fetchSemanticsNodes().isNotEmpty())
        assertFalse(shown("familyBundle_familySharingMain_addNumber_0"))
    }
}
