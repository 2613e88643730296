package com.galbenia.jazzworld.presentation.ui.main

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.resources.DailyRewardsKeys
import app.dashboard.tiles.ComposableUtils
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.usecase.buySim.BuySimActivity
import com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesActivity
import com.galbenia.jazzworld.usecase.internationalroaming.InternationalRoamingActivity
import com.galbenia.jazzworld.usecase.moreServices.MoreServicesActivity
import com.galbenia.jazzworld.webView
import navigation.NavRoutes
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.DailyRewardEndpoints
import stubserver.DashboardEndpoints
import stubserver.FeedbackEndpoints
import stubserver.RechargeEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer
import java.security.Security
import java.time.Duration
import java.time.LocalDate

/**
 * The declarative host's shop, support and explore tabs as a signed-in user taps them: the stand-in's packages, from the
 * home's banner and the shop's cards, are refused while the balance is short and bought (and charged) after a recharge,
 * and a recommended offer from the packages' Recommended tab, then listed under the explore tab's subscribed offers and
 * counted on the account page; the support page's tiles lead to
 * the feedback form, and its FAQs to their questions and answers; back from a tab returns to the home; the side menu's job
 * tiles open theirs (family sharing titled by its tile), and back leaves the contact page, then the music page; the header's daily reward icon opens
 * the daily reward, where today's reward is claimed; the header's search finds the menu's tiles.
 */
@RunWith(RobolectricTestRunner::class)
class HostShopSupportTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val server get() = StubServer.get()
    private val msisdn = "923001114591"

    @get:Rule(order = 0)
    val session = object : ExternalResource() {
        override fun before() {
            // the stored user is sealed with AES/CBC/PKCS7Padding, which the JVM lacks
            if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
            TestSession.signIn(msisdn, "prepaid", "jazz")
            AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 87.5, 0.0))
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        }

        override fun after() {
            shadowOf(Looper.getMainLooper()).idle()
            ShopEndpoints.subscribed(server, msisdn).clear()
            FeedbackEndpoints.feedback(server, msisdn).clear()
            RootValues.getInstance().tilesList = ArrayList()
            TestSession.signOut()
            System.clearProperty(ApiClient.BASE_URL_PROPERTY)
            Security.removeProvider("BC")
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        println(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE))
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    private fun tagged(tag: String) = compose.onAllNodes(hasContentDescription(tag)).fetchSemanticsNodes().isNotEmpty()

    /** Waits for the bottom bar, then taps the tab named tab (the bar ignores taps within 500 ms of the clock's start). */
    private fun openTab(tab: String) {
        await("the bottom bar") { tagged(NavRoutes.homeRoute()) && tagged(tab) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.onNode(hasContentDescription(tab)).performClick()
    }

    /** The number's balance on the stand-in made [target] (other tests of the class spend and top up the same number). */
    private fun balanceTo(target: Double) {
        val change = target - DashboardEndpoints.balance(server, msisdn)
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(LocalDate.now().toString(),
            if (change > 0) "recharge" else "call", Math.abs(change), 0.0))
    }

    private fun subscribe() {
        val button = app.getString(R.string.subscribe_button).uppercase()
        await("the confirmation") { shown(button) }
        compose.onNode(hasText(button)).performClick()
    }

    /** Taps [m] once it shows, a moment after the last tap (the app's buttons drop a tap that follows another at once). */
    private fun tap(m: SemanticsMatcher) {
        await("$m") { compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        compose.mainClock.advanceTimeBy(700)
        compose.onAllNodes(m).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    /** The shop tab's offer card named [name], scrolled to in the carousel of the catalogue's offers (below their heading). */
    private fun openOfferCard(name: String) {
        openTab(NavRoutes.shopRoute())
        val vertical = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        await("the catalogue's offers") { runCatching { compose.onAllNodes(vertical).onFirst().performScrollToNode(hasText("Offers")) }.isSuccess }
        val heading = compose.onNode(hasText("Offers")).fetchSemanticsNode().boundsInRoot
        compose.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher("below Offers") { it.boundsInRoot.top >= heading.bottom })
            .onFirst().performScrollToNode(hasContentDescription(name))
        tap(hasContentDescription(name))
    }

    @Test
    fun packagesAreRefusedForTheBalanceThenBoughtAfterARechargeAndListedAsSubscribed() {
        // the stand-in's default packages (home-dashboard.json), reached through the home's "Weekly bundles" banner and the shop
        balanceTo(87.5)
        val card = RechargeEndpoints.issueScratchCard(server, 200.0)

        await("the balance on the home") { shown(Tools.formatAmount("87.50")) }
        tap(hasClickAction() and hasAnyAncestor(hasContentDescription("dashboardbannerswipedisplay")))
        await("the packages") { shown("Weekly All-in-One  Rs. 150") }
        compose.onNode(hasText("Weekly All-in-One  Rs. 150")).performClick()
        await("the price and validity on the confirmation") { shown("Rs.150") && shown("7 Days") }
        subscribe()
        await("the refusal") { tagged("generic_pop_up") }
        // the app's own balance check (the dashboard loaded moments ago) says why
        assertTrue(shown(app.getString(R.string.error_msg_sub_unsub_failure)))
        assertTrue(ShopEndpoints.subscribed(server, msisdn).isEmpty())
        assertEquals(87.5, DashboardEndpoints.balance(server, msisdn), 0.001)
        tap(hasText(app.getString(R.string.close).uppercase()))
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() } // back from the list

        // a recharge: the home's RECHARGE, the user's own number, a scratch card
        openTab(NavRoutes.homeRoute())
        await("the recharge button") { shown("RECHARGE") }
        tap(hasText("RECHARGE"))
        await("the recharge sheet") { shown("Jazz") }
        tap(hasText("Jazz"))
        await("the number") { shown("CONTINUE") }
        compose.onAllNodes(hasText("CONTINUE")).onFirst().performClick()
        await("the payment methods") { shown(app.getString(R.string.scratch_card)) }
        tap(hasText(app.getString(R.string.scratch_card)))
        await("the card field") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(card)
        compose.onAllNodes(hasText("CONTINUE")).onLast().performClick()
        await("the card loaded") { shown("scratch card loaded") }
        tap(hasText(app.getString(R.string.done).uppercase()))
        await("the balance on the home") { shown(Tools.formatAmount("287.50")) }

        // bought now: the weekly package from the list, the daily one from its card in the shop
        tap(hasClickAction() and hasAnyAncestor(hasContentDescription("dashboardbannerswipedisplay")))
        await("the packages") { shown("Weekly All-in-One  Rs. 150") }
        compose.onNode(hasText("Weekly All-in-One  Rs. 150")).performClick()
        subscribe()
        await("the success pop-up") { shown(app.getString(R.string.successfully_subscribed)) }
        assertEquals(137.5, DashboardEndpoints.balance(server, msisdn), 0.001)
        await("the remaining balance") { shown("Rs.137.50") }
        tap(hasText(app.getString(R.string.done).uppercase()))
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() } // back from the list
        openOfferCard("Daily 1 GB")
        subscribe()
        await("the success pop-up") { shown(app.getString(R.string.successfully_subscribed)) }
        assertEquals(setOf("WEEKLY150", "DAILY30"), ShopEndpoints.subscribed(server, msisdn).keys)
        assertEquals(107.5, DashboardEndpoints.balance(server, msisdn), 0.001)
        await("the remaining balance") { shown("Rs.107.50") }
        tap(hasText(app.getString(R.string.done).uppercase()))

        // and a recommended offer (one the number does not hold) from the packages' Recommended tab
        openTab(NavRoutes.homeRoute())
        tap(hasClickAction() and hasAnyAncestor(hasContentDescription("dashboardbannerswipedisplay")))
        tap(hasText("Recommended"))
        await("the recommended offers") { shown("Daily Hadith  Rs. 3") && !shown("Daily 1 GB  Rs. 30") }
        compose.onNode(hasText("Daily Hadith  Rs. 3")).performClick()
        subscribe()
        await("the success pop-up") { shown(app.getString(R.string.successfully_subscribed)) }
        assertEquals(setOf("WEEKLY150", "DAILY30", "HADITH3"), ShopEndpoints.subscribed(server, msisdn).keys)
        assertEquals(104.5, DashboardEndpoints.balance(server, msisdn), 0.001)
        tap(hasText(app.getString(R.string.done).uppercase()))
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() } // back from the list

        // both under the subscribed offers
        openTab(NavRoutes.homeRoute())
        openSubscribedOffers()
        await("the packages bought") { shown("Weekly All-in-One") && shown("Daily 1 GB") }
        assertTrue(!tagged("generic_pop_up") && !shown(app.getString(R.string.error_msg_network)))

        // and counted on the account page's subscriptions row
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        openTab(NavRoutes.accountRoute())
        await("the packages counted") { compose.onAllNodes(hasText("3 Packages Subscribed", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theFaqsListTheirQuestionsAndOneOpens() {
        // the stand-in's default FAQ categories (home-dashboard.json); an answer is HTML in a text view
        val answer = "Open Packages, pick one and subscribe: its price is taken from your balance."
        fun answerShown(v: View): Boolean = v is TextView && v.text.toString() == answer ||
            v is ViewGroup && (0 until v.childCount).any { answerShown(v.getChildAt(it)) }
        openTab(NavRoutes.supportRoute())
        tap(hasText("FAQs"))
        tap(hasText("Packages and balance"))
        tap(hasText("How do I buy a package?"))
        await("the answer") { answerShown(compose.activity.window.decorView) }
    }

    @Test
    fun theSupportTilesLeadToTheFeedbackForm() {
        openTab(NavRoutes.supportRoute())
        await("the support tiles") { shown("FAQs") && shown("Share feedback") }
        compose.onNode(hasText("Share feedback")).performClick()

        await("the feedback form") { tagged("arrow down") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.onNode(hasContentDescription("arrow down")).performClick()
        await("the offered issues") { shown("Call drops") }
        compose.onAllNodes(hasText("Call drops")).onLast().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Calls drop every evening")
        compose.onNode(hasText(app.getString(R.string.submit).uppercase())).performClick()

        await("the success dialog") { shown(app.getString(R.string.successful)) }
        assertTrue(FeedbackEndpoints.feedback(server, msisdn).any { it.issue == "Call drops" && it.text == "Calls drop every evening" })
    }

    @Test
    fun backFromEachTabReturnsToTheHome() {
        val home = { compose.onAllNodes(hasTestTag("dashboarddropdownnumber"), true).fetchSemanticsNodes().isNotEmpty() }
        for (tab in listOf(NavRoutes.shopRoute(), NavRoutes.supportRoute(), NavRoutes.accountRoute())) {
            openTab(tab)
            await("the $tab tab") { !home() }
            compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            await("the home after the $tab tab") { home() }
        }
    }

    /** The explore tab's pop-up, then its Offers tile: the subscribed offers screen. */
    private fun openSubscribedOffers() {
        openTab(NavRoutes.exploreRoute())
        await("the explore pop-up") { shown("Offers") }
        // the tile's icon box, just above its name (the pop-up's tiles are siblings)
        val name = compose.onNode(hasText("Offers"), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        compose.onNode(hasAnyAncestor(isDialog()) and hasClickAction() and SemanticsMatcher("above Offers") {
            it.boundsInRoot.center.x in name.left..name.right && it.boundsInRoot.bottom <= name.top + 1
        }, useUnmergedTree = true).performClick()
        await("the subscribed offers screen") { shown("Subscribed Packages") && !shown("Offers") }
    }

    /** Whether the host started [screen] (a tile whose screen is a legacy activity). */
    private fun started(screen: Class<*>): Boolean {
        var next = shadowOf(compose.activity).nextStartedActivity
        while (next != null && next.component?.className != screen.name) next = shadowOf(compose.activity).nextStartedActivity
        return next != null
    }

    private val menu = hasScrollToNodeAction() and hasAnyAncestor(isDialog())

    /** Taps the side menu's tile named [tile], the menu opened by the hamburger (the top-most button) unless it stayed open. */
    private fun openMenuTile(tile: String) {
        // the menu stays open behind a screen the host started
        if (compose.onAllNodes(menu).fetchSemanticsNodes().isEmpty()) {
            await("the dashboard") { tagged(NavRoutes.homeRoute()) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            compose.mainClock.advanceTimeBy(600)
            val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
            val nodes = buttons.fetchSemanticsNodes()
            buttons[nodes.indices.minBy { nodes[it].boundsInRoot.top }].performClick()
            await("the side menu") { compose.onAllNodes(menu).fetchSemanticsNodes().isNotEmpty() }
        }
        // the menu's tiles come with the menus' answer
        await("$tile in the side menu") { runCatching { compose.onNode(menu).performScrollToNode(hasText(tile)) }.isSuccess }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onNode(hasText(tile) and hasAnyAncestor(isDialog())).performClick()
    }

    private val described = { text: String -> compose.onAllNodes(hasContentDescription(text), true).fetchSemanticsNodes().isNotEmpty() }
    private val page = { name: String -> webView(compose.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == StubServer.url() + "partner/" + name }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theSideMenusJobTilesOpenTheirScreens() {
        // the default menu (home-dashboard.json): each job's tile and what its screen shows (a web page: the partner's page)
        val screens = linkedMapOf<String, () -> Boolean>(
            "Radio" to { described("radioTitle") }, "My Day" to { described("mydaytexttitle") }, "Caller tunes" to { described("rbtbackbutton") },
            "Insurance" to { described("insurance_backButton") }, "Build your own bundle" to { described("myobtexttitle") },
            "Family sharing" to { described("familyBundle_backButton") }, "Advance balance" to { described("symeBexBackButton") },
            "SOS" to { described("sos_titleText") }, "E-shop" to { described("ecommerceMainScreen__backButton") }, "TV" to { page("tv") },
            "Roaming" to { started(InternationalRoamingActivity::class.java) }, "Cricket" to { started(CricketUpdatesActivity::class.java) },
            "Buy SIM" to { started(BuySimActivity::class.java) },
            "Music" to { page("music") })
        await("the bottom bar") { tagged(NavRoutes.homeRoute()) }
        screens.forEach { (tile, opened) ->
            openMenuTile(tile)
            await(tile) { opened() }
            if (compose.onAllNodes(menu).fetchSemanticsNodes().isEmpty()) compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun systemBackLeavesContactUsThenTheMusicPage() {
        await("the bottom bar") { tagged(NavRoutes.homeRoute()) }
        // the contact page (its deep link, not the support tab): back returns to the home, which goes on working
        openMenuTile("Contact us")
        await("the contact page") { shown(app.getString(R.string.talk_to_jazzmin)) }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        await("the home after the contact page") { compose.onAllNodes(hasTestTag("dashboarddropdownnumber"), true).fetchSemanticsNodes().isNotEmpty() }
        openMenuTile("Music")
        await("the music page") { page("music") }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        await("the home") { compose.onAllNodes(hasTestTag("dashboarddropdownnumber"), true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun familySharingIsTitledByItsTile() {
        await("the bottom bar") { tagged(NavRoutes.homeRoute()) }
        openMenuTile("Family sharing")
        await("the family sharing page and its title") {
            described("familyBundle_backButton") && compose.onAllNodes(hasText("Family sharing") and !hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun theDailyRewardIconOpensTheDailyRewardWhereTodaysRewardIsClaimed() {
        // the header's round buttons right of the search bar: the daily reward icon, then the hamburger
        val header = { ->
            val bar = compose.onAllNodes(hasContentDescription("dashboardfeildsearch")).fetchSemanticsNodes().firstOrNull()?.boundsInRoot
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and SemanticsMatcher("right of the search bar") {
                bar != null && it.boundsInRoot.left >= bar.right && it.boundsInRoot.top < bar.bottom && it.boundsInRoot.bottom > bar.top
            })
        }
        await("the daily reward icon") { header().fetchSemanticsNodes().size == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        val nodes = header().fetchSemanticsNodes()
        header()[nodes.indices.minBy { nodes[it].boundsInRoot.left }].performClick()

        // today's day (the first, for a number that never claimed), claimed from its pop-up
        val today = hasContentDescription(DailyRewardsKeys.getDailyRewardsIconDay() + "1")
        tap(today)
        tap(hasTestTag(DailyRewardsKeys.getDailyRewardsButtonClaimNow()))
        await("the recorded claim") { DailyRewardEndpoints.claimedToday(server, msisdn) }
        // once claimed, the day bears the claimed tick (and takes no more taps)
        await("today's day ticked as claimed") {
            val day = compose.onAllNodes(today).fetchSemanticsNodes().firstOrNull()?.boundsInRoot
            compose.onAllNodes(hasContentDescription("selected")).fetchSemanticsNodes().any { day != null && day.contains(it.boundsInRoot.center) }
        }
    }

    @Test
    fun theSearchFindsTheMenusTilesAndOpensThem() {
        await("the bottom bar") { tagged(NavRoutes.homeRoute()) }
        // the dialog searches the tiles the home has kept from its answers when it opens
        await("the home's tiles") { RootValues.getInstance().tilesList.any { it?.deeplinkIdentifier == ComposableUtils.moreServices() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        // the bar's clickable box holds the disabled text field that carries the tag
        compose.onAllNodes(hasContentDescription("dashboardfeildsearch")).onFirst().onParent().performSemanticsAction(SemanticsActions.OnClick)
        await("the search field") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        val field = compose.onAllNodes(hasSetTextAction()).onFirst()
        // what the dialog's list of results holds (the dialog's backdrop merges the list into itself)
        val results = compose.onAllNodes(hasAnyAncestor(hasScrollToIndexAction() and hasAnyAncestor(isDialog())), useUnmergedTree = true)
        val moreServices = hasText("More Services") and hasAnyAncestor(isDialog())
        // each keystroke searches the tiles that the dialog rebuilds in the background as it opens: typed again until found
        var word = ""
        await("More services found") {
            compose.onAllNodes(moreServices).fetchSemanticsNodes().isNotEmpty().also {
                if (!it) { word = if (word == "More") "Mor" else "More"; field.performTextReplacement(word) }
            }
        }
        field.performTextReplacement("Xyzzy")
        await("nothing found for an unknown word") { results.fetchSemanticsNodes().isEmpty() }
        field.performTextReplacement("More")
        tap(moreServices)
        await("More services") { started(MoreServicesActivity::class.java) }
    }
}
