package com.galbenia.jazzworld.usecase.main

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.util.RootValues
import com.galbenia.dallalia.DallaLiaActivity
import com.galbenia.jazzworld.PostedWebView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.liberary.moneytextview.MoneyTextView
import com.galbenia.jazzworld.notification.MyFirebaseMessagingService
import com.galbenia.jazzworld.usecase.buySim.BuySimActivity
import com.galbenia.jazzworld.usecase.byob.ByobCustomOfferActivity
import com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesActivity
import com.galbenia.jazzworld.usecase.dashboard.bannerredirection.InAppWebViewActivity
import com.galbenia.jazzworld.usecase.internationalroaming.InternationalRoamingActivity
import com.galbenia.jazzworld.usecase.miniapps.bajao.NorraRiaActivity
import com.galbenia.jazzworld.usecase.miniapps.jazztv.MiniAppJazzTVActivity
import com.galbenia.jazzworld.usecase.moreServices.quaverix.QuaveRixActivity
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import com.galbenia.jazzworld.usecase.recharge.creditCardWebView.CreditCardWebViewActivity
import com.galbenia.jazzworld.usecase.recharge.creditDebitCard.CreditDebitCardActivity
import com.galbenia.jazzworld.presentation.ui.main.MainActivity as DeclarativeHost
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOffersListItem
import com.galbenia.jazzworld.usecase.moreServices.MoreServicesActivity
import com.galbenia.jazzworld.usecase.offers.OffersActivity
import com.galbenia.jazzworld.usecase.recharge.scratchCard.ScratchCardActivity
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import com.galbenia.jazzworld.usecase.subscribedOffers.SubscribedOffersActivity
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.DashboardEndpoints
import stubserver.NotificationEndpoints
import stubserver.RechargeEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer
import java.net.URL
import java.time.Duration
import java.time.LocalDate

/**
 * The legacy home's balance row, menu, bell, search and bottom grid, and a push tapped while the app runs, signed in as the app
 * signs in; its banner's packages (bought once a recharge pays for them) and its More services tile; its side menu's job
 * tiles (Contact us the host's page, its Help centre page the stand-in's, in the host's side menu too, its Music page titled), and its tax certificate and Social Plus tiles, which the
 * declarative host opens.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyHomeMenuAndBalanceTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun online() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        server = StubServer.get()
    }

    /** The screens the test started, destroyed when it ends: requests still in flight then reach no screen in the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        screens.asReversed().forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
        AppStateHolder.getInstance().ownNumberRecharged = false
        RootValues.getInstance().tilesList = ArrayList()
        AppStateHolder.getInstance().allTilesList = ArrayList()
    }

    private fun signIn(msisdn: String, balance: Double) {
        TestSession.signIn(msisdn, "prepaid", "jazz")
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", balance, 0.0))
    }

    /** The app started (with [intent]'s extras) up to the home the splash opens. */
    private fun startHome(intent: Intent = Intent(app, SplashActivity::class.java)): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent.setClass(app, SplashActivity::class.java)).setup().also { screens += it }.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next = shadowOf(splash).nextStartedActivity ?: throw AssertionError("the splash started no screen")
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { screens += it }
    }

    /** [what] once it is there; the main looper's clock goes on [step] at a time. */
    private fun <T> await(step: Long = 100, what: () -> T?): T? {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            what()?.let { return it }
            Thread.sleep(20)
        }
        return what()
    }

    /** The first screen [from] starts whose class is [screen]. */
    private fun awaitStarted(from: Activity, screen: String): Intent? = await {
        var next = shadowOf(from).nextStartedActivity
        while (next != null && next.component?.className != screen) next = shadowOf(from).nextStartedActivity
        next
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return list
    }

    /** [list] laid out, then its view under it that shows [text]. */
    private fun shown(list: RecyclerView, text: String): View? {
        laidOut(list)
        fun find(v: View): View? = if ((v as? TextView)?.text?.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(list)
    }

    /** The balance the home's balance row shows, once it shows [amount]. */
    private fun awaitBalance(home: MainActivity, amount: String): MoneyTextView? = await {
        val list = home.supportFragmentManager.findFragmentById(R.id.main_container)?.view as? RecyclerView ?: return@await null
        laidOut(list).findViewById<MoneyTextView>(R.id.balancePrepaid)?.takeIf { it.isShown && it.contentDescription == amount }
    }

    @Test
    fun theHomeShowsTheBalanceAndItsRechargeButtonOpensRecharge() {
        signIn("03004443301", 150.0)
        AccountEndpoints.recordUsage(server, "03004443301", AccountEndpoints.Usage(LocalDate.now().toString(), "call", 20.0, 2.5))
        val home = startHome().get()

        val balance = awaitBalance(home, "127.5") ?: throw AssertionError("no balance shown")
        assertEquals(127.5f, balance.amount)
        balance.rootView.findViewById<View>(R.id.dashboard_recharge_button)!!.performClick()
        assertNotNull(awaitStarted(home, "com.galbenia.jazzworld.usecase.recharge.RechargeActivity"))
    }

    @Test
    fun theRowShowsUsageAndTilesAndAScratchCardLoadedOnTheRechargeScreenShowsBackOnTheHome() {
        // the default menu (home-dashboard.json)
        val msisdn = "03004443302"
        signIn(msisdn, 100.0)
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(LocalDate.now().toString(), "09:30", "data", "", 300.0, 0.0, 0.0))
        val controller = startHome()
        val row = (awaitBalance(controller.get(), "100.0") ?: throw AssertionError("no balance shown")).rootView

        // the row's usage this month and its tiles (the menu's secondary tiles)
        assertEquals("Data", row.findViewById<TextView>(R.id.usage_first_section_title)!!.text.toString())
        assertEquals("300", row.findViewById<TextView>(R.id.usage_first_section_remaining_payg)!!.text.toString())
        assertNotNull(await { shown(row.findViewById(R.id.self_care_tiles)!!, "View history") })

        row.findViewById<View>(R.id.dashboard_recharge_button)!!.performClick()
        val opened = awaitStarted(controller.get(), "com.galbenia.jazzworld.usecase.recharge.RechargeActivity")!!
        controller.pause()
        val recharge = Robolectric.buildActivity(RechargeActivity::class.java, opened).setup().also { screens += it }.get()
        val scratchRow = recharge.findViewById<View>(R.id.scratch_card_row)!!
        assertTrue("the recharge methods are hidden", scratchRow.isShown && recharge.findViewById<View>(R.id.credit_debit_card_row)!!.isShown)
        scratchRow.performClick()
        val card = Robolectric.buildActivity(ScratchCardActivity::class.java, awaitStarted(recharge, ScratchCardActivity::class.java.name)!!).setup().also { screens += it }.get()
        card.findViewById<EditText>(R.id.scratch_number_et)!!.setText(RechargeEndpoints.issueScratchCard(server, 50.0))
        card.findViewById<View>(R.id.action_button)!!.performClick()
        val done = await { (ShadowAlertDialog.getLatestAlertDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controller.resume()

        awaitBalance(controller.get(), "150.0") ?: throw AssertionError("the home kept the old balance")
    }

    @Test
    @Config(shadows = [PostedWebView::class])
    fun aCardPaymentOnTheRechargeScreenReachesTheBackendAndShowsBackOnTheHome() {
        // the account's own line, its primary number, pays
        AccountEndpoints.account(server, "03004443306").linked.add("03004443306")
        signIn("03004443306", 100.0)
        val controller = startHome()
        val row = (awaitBalance(controller.get(), "100.0") ?: throw AssertionError("no balance shown")).rootView
        row.findViewById<View>(R.id.dashboard_recharge_button)!!.performClick()
        val opened = awaitStarted(controller.get(), "com.galbenia.jazzworld.usecase.recharge.RechargeActivity")!!
        controller.pause()
        val recharge = Robolectric.buildActivity(RechargeActivity::class.java, opened).setup().also { screens += it }.get()
        recharge.findViewById<View>(R.id.credit_debit_card_row)!!.performClick()
        val card = Robolectric.buildActivity(CreditDebitCardActivity::class.java, awaitStarted(recharge, CreditDebitCardActivity::class.java.name)!!).setup().also { screens += it }.get()
        card.findViewById<EditText>(R.id.amount_et)!!.setText("50")
        card.findViewById<View>(R.id.action_button)!!.performClick()
        val pageIntent = awaitStarted(card, CreditCardWebViewActivity::class.java.name)!!
        val page = Robolectric.buildActivity(CreditCardWebViewActivity::class.java, pageIntent).setup().also { screens += it }.get()
        PostedWebView.payAsTheBrowserDoes()
        assertTrue("the payment page stayed open", page.isFinishing)
        shadowOf(card).receiveResult(pageIntent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        val done = await { (ShadowAlertDialog.getLatestAlertDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
        assertEquals("Payment successful", shadowOf(done).message.toString())
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controller.resume()

        awaitBalance(controller.get(), "150.0") ?: throw AssertionError("the home kept the old balance")
    }

    /** The legacy packages screen that the home's first banner ("Weekly bundles") opens, its list shown. */
    private fun openPackages(home: MainActivity): RecyclerView {
        val list = home.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as RecyclerView
        (await { laidOut(list).findViewById<View>(R.id.img_banner)?.takeIf { it.isShown } } ?: throw AssertionError("no banner")).performClick()
        val offers = Robolectric.buildActivity(OffersActivity::class.java, awaitStarted(home, OffersActivity::class.java.name)!!).setup().also { screens += it }.get()
        // the Packages tab's list (a prepaid number's Recommended tab comes first)
        val pager = offers.findViewById<ViewPager>(R.id.offers_view_pager)!!
        val packages = await { pager.adapter?.let { a -> (0 until a.count).firstOrNull { a.getPageTitle(it) == "Packages" } } } ?: throw AssertionError("no Packages tab")
        pager.currentItem = packages
        shadowOf(Looper.getMainLooper()).idle()
        val page = pager.adapter!!.instantiateItem(pager, packages) as androidx.fragment.app.Fragment
        return await { page.view?.findViewById<RecyclerView>(R.id.offers_recyclerview)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
            ?: throw AssertionError("no packages listed")
    }

    /** The package named [name] subscribed from [list] (its row's button, then Continue); the answer's dialog. */
    @Suppress("UNCHECKED_CAST")
    private fun subscribe(list: RecyclerView, name: String): AlertDialog {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(FrameLayout(list.context), adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }.first { it.findViewById<TextView>(R.id.offer_name)?.text?.toString() == name }
        row.findViewById<View>(R.id.subscribe_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return await { (ShadowAlertDialog.getLatestAlertDialog() as? AlertDialog)?.takeIf { it !== confirm && it.isShowing } }!!
    }

    @Test
    fun packagesAreRefusedForTheBalanceThenBoughtAfterARechargeAndListedUnderOffers() {
        // a new number on the stand-in's default packages (home-dashboard.json)
        val msisdn = "03004443310"
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val card = RechargeEndpoints.issueScratchCard(server, 200.0)
        val controller = startHome()
        val row = (awaitBalance(controller.get(), "0.0") ?: throw AssertionError("no balance shown")).rootView

        val refused = subscribe(openPackages(controller.get()), "Weekly All-in-One")
        assertEquals("Insufficient balance to subscribe to Weekly All-in-One", shadowOf(refused).message.toString())
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(ShopEndpoints.subscribed(server, msisdn).isEmpty())

        // a recharge: the home's recharge button, a scratch card
        row.findViewById<View>(R.id.dashboard_recharge_button)!!.performClick()
        val opened = awaitStarted(controller.get(), RechargeActivity::class.java.name)!!
        controller.pause()
        val recharge = Robolectric.buildActivity(RechargeActivity::class.java, opened).setup().also { screens += it }.get()
        recharge.findViewById<View>(R.id.scratch_card_row)!!.performClick()
        val scratch = Robolectric.buildActivity(ScratchCardActivity::class.java, awaitStarted(recharge, ScratchCardActivity::class.java.name)!!).setup().also { screens += it }.get()
        scratch.findViewById<EditText>(R.id.scratch_number_et)!!.setText(card)
        scratch.findViewById<View>(R.id.action_button)!!.performClick()
        await { (ShadowAlertDialog.getLatestAlertDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controller.resume()
        awaitBalance(controller.get(), "200.0") ?: throw AssertionError("the home kept the old balance")

        // its OK leaves the packages screen, which the banner opens again for the next one
        val bought = subscribe(openPackages(controller.get()), "Weekly All-in-One")
        assertEquals("You have subscribed to Weekly All-in-One\n\nRemaining balance: Rs. 50", shadowOf(bought).message.toString())
        bought.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("You have subscribed to Daily 1 GB\n\nRemaining balance: Rs. 20",
            shadowOf(subscribe(openPackages(controller.get()), "Daily 1 GB")).message.toString())
        assertEquals(20.0, DashboardEndpoints.balance(server, msisdn), 0.001)

        // both under the bottom grid's Offers
        val grid = controller.get().findViewById<RecyclerView>(R.id.bottom_grid)!!
        (shown(grid, "Offers") ?: throw AssertionError("no Offers in the bottom grid")).let { (it.parent as View).performClick() }
        val offers = Robolectric.buildActivity(SubscribedOffersActivity::class.java,
            awaitStarted(controller.get(), SubscribedOffersActivity::class.java.name)!!).setup().also { screens += it }.get()
        val subscribed = offers.findViewById<RecyclerView>(R.id.usagedetails_recyclerview)!!
        assertNotNull(await { shown(subscribed, "Weekly All-in-One") })
        assertNotNull(shown(subscribed, "Daily 1 GB"))
    }

    @Test
    fun theMoreServicesTileListsTheServicesAndTheApps() {
        // the stand-in's default services and apps (home-dashboard.json)
        signIn("03004443309", 0.0)
        val home = startHome().get()
        val row = (awaitBalance(home, "0.0") ?: throw AssertionError("no balance shown")).rootView
        (await { shown(row.findViewById(R.id.self_care_tiles)!!, "More services") } ?: throw AssertionError("no More services tile"))
            .let { (it.parent as View).performClick() }
        val screen = Robolectric.buildActivity(MoreServicesActivity::class.java,
            awaitStarted(home, MoreServicesActivity::class.java.name)!!).setup().also { screens += it }.get()

        val services = screen.findViewById<ExpandableListView>(R.id.services_recyclerview)!!
        val groups = await { services.expandableListAdapter?.takeIf { it.groupCount >= 2 } } ?: throw AssertionError("no services listed")
        val listed = (0 until groups.groupCount).associate { group ->
            (groups.getGroup(group) as VasOffersListItem).title to (0 until groups.getChildrenCount(group)).map {
                groups.getChildView(group, it, false, null, FrameLayout(screen)).findViewById<TextView>(R.id.offer_name)!!.text.toString()
            }
        }
        assertEquals(listOf("Sports Alerts"), listed["Alerts"])
        assertEquals(listOf("Daily Hadith"), listed["Religion"])

        screen.findViewById<ViewPager>(R.id.viewPager)!!.currentItem = 1
        val apps = await { screen.findViewById<RecyclerView>(R.id.apps_recyclerview)?.takeIf { (it.adapter?.itemCount ?: 0) >= 2 } }
            ?: throw AssertionError("no apps listed")
        assertNotNull(shown(apps, "Cricket Scores"))
        assertNotNull(shown(apps, "Weather"))
    }

    @Test
    fun theSideMenuTheBellTheSearchAndTheBottomGridOpenTheirScreens() {
        // the default menu (home-dashboard.json)
        // a package the number bought (the back office's catalogue), listed under the grid's Offers
        ShopEndpoints.subscribed(server, "03004443303")["NO75"] = ShopEndpoints.publish(server, "NO75", "Night Owl 75", "75").deepCopy()
        signIn("03004443303", 0.0)
        val home = startHome().get()
        val menu = home.findViewById<RecyclerView>(R.id.recycler_navigation)!!

        (await { shown(menu, "Settings") } ?: throw AssertionError("no Settings in the side menu")).let { (it.parent as View).performClick() }
        assertNotNull(awaitStarted(home, "com.galbenia.jazzworld.usecase.settings.SettingsActivity"))

        home.findViewById<View>(R.id.toolbar_notification_button)!!.performClick()
        assertNotNull(awaitStarted(home, "com.galbenia.jazzworld.usecase.notificationsHistory.NotificationActivity"))

        home.findViewById<View>(R.id.toolbar_search_button)!!.performClick()
        home.findViewById<EditText>(R.id.searchBox)!!.setText("noti")
        val result = await { shown(home.findViewById<RecyclerView>(R.id.search_listview)!!, "Notification") } ?: throw AssertionError("no search result")
        result.performClick()
        assertNotNull(awaitStarted(home, "com.galbenia.jazzworld.usecase.notificationsHistory.NotificationActivity"))

        awaitBalance(home, "0.0") ?: throw AssertionError("no balance shown")
        val grid = home.findViewById<RecyclerView>(R.id.bottom_grid)!!
        assertEquals(View.VISIBLE, grid.visibility)
        (shown(grid, "Offers") ?: throw AssertionError("no Offers in the bottom grid")).let { (it.parent as View).performClick() }
        val offers = Robolectric.buildActivity(SubscribedOffersActivity::class.java,
            awaitStarted(home, SubscribedOffersActivity::class.java.name)!!).setup().also { screens += it }.get()
        assertNotNull(await { shown(offers.findViewById(R.id.usagedetails_recyclerview)!!, "Night Owl 75") })
    }

    @Test
    fun theSideMenusJobTilesOpenTheirScreensHereOrInTheHost() {
        // the default menu (home-dashboard.json): a job's tile opens its screen here, or the host's (by what it shows)
        val here = mapOf("Caller tunes" to QuaveRixActivity::class.java, "Roaming" to InternationalRoamingActivity::class.java,
            "Build your own bundle" to ByobCustomOfferActivity::class.java, "TV" to MiniAppJazzTVActivity::class.java,
            "Music" to NorraRiaActivity::class.java, "Cricket" to CricketUpdatesActivity::class.java, "Buy SIM" to BuySimActivity::class.java)
        val inHost = mapOf("Radio" to "radioTitle", "My Day" to "mydaytexttitle", "Insurance" to "insurance_backButton",
            "Family sharing" to "familyBundle_backButton", "Advance balance" to "symeBexBackButton", "SOS" to "sos_titleText",
            "E-shop" to "ecommerceMainScreen__backButton")
        signIn("03004443307", 0.0)
        val home = startHome().get()
        val menu = home.findViewById<RecyclerView>(R.id.recycler_navigation)!!
        fun tap(tile: String) = (await { shown(menu, tile) } ?: throw AssertionError("no $tile in the side menu")).let { (it.parent as View).performClick() }
        here.forEach { (tile, screen) ->
            tap(tile)
            assertNotNull(tile, awaitStarted(home, screen.name))
        }
        inHost.forEach { (tile, shows) ->
            tap(tile)
            ActivityScenario.launch<DeclarativeHost>(awaitStarted(home, DeclarativeHost::class.java.name) ?: throw AssertionError("$tile: no declarative host")).use {
                awaitHome()
                awaitInHost(shows)
            }
        }
        // Contact us (beside Support): the host's contact page
        tap("Contact us")
        ActivityScenario.launch<DeclarativeHost>(awaitStarted(home, DeclarativeHost::class.java.name) ?: throw AssertionError("Contact us: no declarative host")).use {
            await { compose.mainClock.advanceTimeByFrame(); compose.onAllNodes(hasText(app.getString(R.string.talk_to_jazzmin)), true).fetchSemanticsNodes().isNotEmpty().takeIf { it } }
                ?: throw AssertionError("the host did not open Contact us")
        }
    }

    @Test
    fun theSideMenusHelpCentreTileOpensTheStandInsPage() {
        // the default menu (home-dashboard.json)
        signIn("03004443311", 0.0)
        val home = startHome().get()
        val menu = home.findViewById<RecyclerView>(R.id.recycler_navigation)!!
        (await { shown(menu, "Help centre") } ?: throw AssertionError("no Help centre in the side menu")).let { (it.parent as View).performClick() }
        val browser = Robolectric.buildActivity(InAppWebViewActivity::class.java, awaitStarted(home, InAppWebViewActivity::class.java.name)!!).setup().get()
        val page = shadowOf(browser.findViewById<WebView>(R.id.inapp_webView)!!).lastLoadedUrl
        assertEquals(StubServer.url() + "partner/help", page)
        // the browser engine's part: the page's content fetched
        assertTrue(URL(page).readText().contains("<h1>Help centre</h1>"))

        // the host's side menu (the hamburger: the right-most button of the home's header row) opens the same page in the app
        ActivityScenario.launch(DeclarativeHost::class.java).use {
            awaitHome()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button), true)
            val nodes = buttons.fetchSemanticsNodes()
            val shownButtons = nodes.indices.filter { i -> !nodes[i].boundsInRoot.isEmpty }
            val top = shownButtons.minOf { i -> nodes[i].boundsInRoot.center.y }
            buttons[shownButtons.filter { i -> nodes[i].boundsInRoot.center.y - top < 40f }.maxBy { i -> nodes[i].boundsInRoot.right }]
                .performSemanticsAction(SemanticsActions.OnClick)
            await { compose.onAllNodes(hasText("Help centre")).fetchSemanticsNodes().isNotEmpty().takeIf { it } } ?: throw AssertionError("no Help centre in the host's side menu")
            compose.onAllNodes(hasText("Help centre")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
            fun webViews(v: View): List<WebView> = listOfNotNull(v as? WebView) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } } ?: emptyList())
            val loaded = await {
                compose.mainClock.advanceTimeByFrame()
                var url: String? = null
                it.onActivity { host -> url = webViews(host.window.decorView).firstNotNullOfOrNull { w -> shadowOf(w).lastLoadedUrl } }
                url
            }
            assertEquals(StubServer.url() + "partner/help", loaded)
        }
    }

    @Test
    fun theSideMenusMusicTileShowsItsTitle() {
        // the default menu (home-dashboard.json)
        signIn("03004443312", 0.0)
        val home = startHome().get()
        val menu = home.findViewById<RecyclerView>(R.id.recycler_navigation)!!
        (await { shown(menu, "Music") } ?: throw AssertionError("no Music in the side menu")).let { (it.parent as View).performClick() }
        val music = Robolectric.buildActivity(NorraRiaActivity::class.java, awaitStarted(home, NorraRiaActivity::class.java.name)!!).setup().get()
        assertEquals("Music", music.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
    }

    @Test
    fun theTaxCertificateAndSocialPlusTilesOfTheHomeOpenInTheHostAndTheHostsSideMenuTheSocialModule() {
        // the default menu and dashboard (home-dashboard.json) with their tax certificate and Social Plus tiles and card
        signIn("03004443305", 0.0)
        val home = startHome().get()
        val menu = home.findViewById<RecyclerView>(R.id.recycler_navigation)!!
        (await { shown(menu, "Social Plus") } ?: throw AssertionError("no Social Plus in the side menu")).let { (it.parent as View).performClick() }
        // its screen lives in the declarative host, which opens it: the start's first hand-over, while the host recreates
        // itself on its splash pass (the clock goes on as a user waits for the screen, not for the host's home first)
        val host = awaitStarted(home, DeclarativeHost::class.java.name) ?: throw AssertionError("no declarative host")
        ActivityScenario.launch<DeclarativeHost>(host).use {
            ActivityScenario.launch<DallaLiaActivity>(awaitSocialModule(it)).use {
                compose.mainClock.advanceTimeBy(600)
                // the number has no name: the module starts on its onboarding
                await { compose.onAllNodes(hasText("Let's get started")).fetchSemanticsNodes().isNotEmpty().takeIf { it } } ?: throw AssertionError("no onboarding")
            }
        }
        // the tax certificate's sheet lives in the declarative host, which opens it (a menu tile, not one of its cards)
        (await { shown(menu, "Tax certificate") } ?: throw AssertionError("no Tax certificate in the side menu")).let { (it.parent as View).performClick() }
        ActivityScenario.launch<DeclarativeHost>(awaitStarted(home, DeclarativeHost::class.java.name) ?: throw AssertionError("no declarative host")).use {
            awaitHome()
            awaitInHost("downloadtaxcertificatedropdownicon")
        }

        // the host's own side menu (the hamburger: the right-most button of the home's header row)
        ActivityScenario.launch(DeclarativeHost::class.java).use {
            awaitHome()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button), true)
            val nodes = buttons.fetchSemanticsNodes()
            val shownButtons = nodes.indices.filter { i -> !nodes[i].boundsInRoot.isEmpty }
            val top = shownButtons.minOf { i -> nodes[i].boundsInRoot.center.y }
            buttons[shownButtons.filter { i -> nodes[i].boundsInRoot.center.y - top < 40f }.maxBy { i -> nodes[i].boundsInRoot.right }]
                .performSemanticsAction(SemanticsActions.OnClick)
            await { compose.onAllNodes(hasText("Social Plus")).fetchSemanticsNodes().isNotEmpty().takeIf { it } } ?: throw AssertionError("no Social Plus in the host's side menu")
            compose.onAllNodes(hasText("Social Plus")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
            awaitSocialModule(it)
        }
    }

    /** The host's screen that shows [description] (the host opens it once its home has its data). */
    private fun awaitInHost(description: String) = await {
        compose.mainClock.advanceTimeByFrame()
        compose.onAllNodes(hasContentDescription(description), true).fetchSemanticsNodes().isNotEmpty().takeIf { it }
    } ?: throw AssertionError("the host did not open $description")

    /**
     * The host's home, past its splash: the splash goes on once the store's update check has answered, on a thread
     * of its own, so the looper's clock goes on in small steps meanwhile.
     */
    private fun awaitHome() = await(10) { compose.onAllNodes(hasTestTag("dashboarddropdownnumber"), true).fetchSemanticsNodes().isNotEmpty().takeIf { it } }
        ?: throw AssertionError("the host's home did not show")

    /** The start of the social module that [host] opens, on the stand-in's social address. */
    private fun awaitSocialModule(host: ActivityScenario<DeclarativeHost>): Intent {
        val started = await {
            var next: Intent? = null
            compose.mainClock.advanceTimeByFrame()
            host.onActivity { next = shadowOf(it).nextStartedActivityForResult?.intent }
            next?.takeIf { it.component?.className == DallaLiaActivity::class.java.name }
        } ?: throw AssertionError("the social module was not started")
        assertEquals(StubServer.url() + "social/", started.getStringExtra("sp_base_url"))
        return started
    }

    @Test
    fun aDeepLinkPushTappedWhileTheAppRunsOpensItsScreen() {
        val msisdn = "03004443304"
        signIn(msisdn, 0.0)
        val payload = NotificationEndpoints.push(server, msisdn, "New this week", "See what's new in the app", "1", "whats_new", null, null)
        val message = RemoteMessage(Bundle().apply {
            payload.forEach { (key, value) -> putString(key, value) }
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New this week")
            putString("gcm.n.body", "See what's new in the app")
        })
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(message)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()

        val home = startHome(shadowOf(shown.contentIntent).savedIntent).get()
        assertNotNull(awaitStarted(home, "com.galbenia.jazzworld.usecase.whatsNew.WhatsNewActivity"))
    }
}
