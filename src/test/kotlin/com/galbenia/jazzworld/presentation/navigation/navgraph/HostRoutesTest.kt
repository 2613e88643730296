package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.printToString
import androidx.core.graphics.drawable.toBitmap
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import app.resources.BundleIds
import app.resources.ConsentFormKeys
import app.resources.InsuranceKeys
import app.resources.DailyRewardsKeys
import app.resources.DailyScreenIds
import app.dashboard.tiles.ComposableUtils
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.main.MainActivity
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.shared.services.exoplayer.MediaPlayerService
import com.galbenia.jazzworld.usecase.gameswebview.GameWebViewActivity
import com.galbenia.jazzworld.usecase.internationalroaming.InternationalRoamingActivity
import com.galbenia.jazzworld.usecase.moreServices.MoreServicesActivity
import com.galbenia.jazzworld.webView
import com.google.android.exoplayer2.Player
import navigation.NavRoutes
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.BundleEndpoints
import stubserver.BundleShareEndpoints
import stubserver.DashboardWidgetEndpoints
import stubserver.ECommerceEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.GamesEndpoints
import stubserver.InsuranceEndpoints
import stubserver.MyWorldEndpoints
import stubserver.ShopEndpoints
import stubserver.SpecialServiceEndpoints
import stubserver.StubServer
import java.security.Security
import java.time.Duration
import java.time.LocalDate

/**
 * Each job a home card (a banner whose deep link is the tile's identifier) opens from the host: radio (the stand-in's two stations
 * play in turn, the one playing with the pause icon on its card), daily reward, insurance, a game, the family offer, My Day (a
 * story plays), the bundle builder, the e-commerce items, roaming and more services.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HostRoutesTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val server get() = StubServer.get()
    private lateinit var number: String
    private lateinit var test: String
    private var gameUrl = ""

    /** A stored session with Rs. 1000 on the number and its card on the home screen; the host starts offline. */
    @get:Rule(order = 0)
    val storedSession = TestRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
                System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
                test = description.methodName
                number = "9230011300" + (10 + test.length % 90)
                TestSession.signIn(number)
                AccountEndpoints.recordUsage(server, number, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 1000.0, 0.0))
                val (title, link) = cards.getValue(test)
                // a widget of its own a test: the grid shows the first few cards of a widget
                val widget = "73" + number.takeLast(2)
                EligibleWidgetEndpoints.publishWidget(server, widget, "Grid View Widget", "S30 cards", 1, number)
                val item = DashboardWidgetEndpoints.publish(server, widget, title, link)
                item.addProperty("redirectionType", "deeplink")
                if (link == NavRoutes.gamesRoute()) {
                    gameUrl = GamesEndpoints.publish(server, "S30 games", "S30 ludo").getAsJsonArray("carosalList")[0].asJsonObject.get("webUrl").asString
                    item.addProperty("webUrl", gameUrl)
                }
                network(false)
                base.evaluate()
            }
        }
    }

    private val cards = mapOf(
        "radioPlaysTwoStationsInTurnAndPauses" to ("S30 radio" to NavRoutes.radioRoute()),
        "dailyRewardOpens" to ("S30 reward" to NavRoutes.DailyRewardScreen.getRoute()),
        "insuranceOpens" to ("S30 insurance" to NavRoutes.insuranceRoute()),
        "aGamesBannerPlaysItsGame" to ("S30 game" to NavRoutes.gamesRoute()),
        "theFamilyOfferIsBought" to ("S30 family" to ComposableUtils.sharingPackages()),
        "myDayShowsItsCardsAndPlaysAStory" to ("S30 my day" to NavRoutes.myDayRoute()),
        "aBundleBuiltFromTheDefaultChoicesIsBought" to ("S30 builder" to NavRoutes.byobDeeplink()),
        "anEShopItemOpensItsPage" to ("S30 shop" to NavRoutes.eShopDeeplink()),
        "roamingOpens" to ("S30 roaming" to NavRoutes.roamingRoute()),
        "moreServicesOpens" to ("S30 more" to ComposableUtils.moreServices()),
    )

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun network(on: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        RootValues.getInstance().miniAppTile = null
        RootValues.getInstance().tilesList = ArrayList()
        // the insurance company, the shop tab and the stories widget would come first in other tests' lists
        InsuranceEndpoints.unpublishTile(server, "101", "s30life")
        ECommerceEndpoints.unpublishTab(server, "platform", "s30shop")
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        Security.removeProvider("BC")
    }

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        println(compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(m: SemanticsMatcher) = compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()

    private fun tap(m: SemanticsMatcher, index: Int = 0) {
        await(m.description) { compose.onAllNodes(m).fetchSemanticsNodes().size > index }
        // click modifiers ignore a tap within 500 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onAllNodes(m)[index].apply { runCatching { performScrollTo() } }.performSemanticsAction(SemanticsActions.OnClick)
    }

    /** What the system does when the app binds its player service. */
    private fun playerService() = Robolectric.buildService(MediaPlayerService::class.java).create().also { player ->
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaPlayerService::class.java),
            player.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
    }

    /** Online, the dashboard loads its cards as it is entered again; then the test's card is tapped. */
    private fun tapCard() {
        await("the bottom bar on the dashboard") { shown(hasContentDescription(NavRoutes.homeRoute())) }
        network(true)
        tap(hasContentDescription(NavRoutes.accountRoute()))
        await("the account page") { shown(hasText("My History")) }
        tap(hasContentDescription(NavRoutes.homeRoute()))
        tap(hasContentDescription(cards.getValue(test).second))
        // navigation waits out the tap debouncer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** Whether the radio card [card]'s button shows [icon]: the screen as drawn, in the middle of the button's picture. */
    private fun cardShows(card: Int, icon: Int): Boolean {
        val at = compose.onAllNodes(hasContentDescription("play_pause"))[card].fetchSemanticsNode().boundsInWindow.center
        val screen = compose.activity.window.decorView
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
        val picture = app.getDrawable(icon)!!.toBitmap()
        return shot.getPixel(at.x.toInt(), at.y.toInt()) == picture.getPixel(picture.width / 2, picture.height / 2)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun radioPlaysTwoStationsInTurnAndPauses() {
        // the stand-in's own stations: what other tests published is taken down
        SpecialServiceEndpoints.widgets(server).remove("radio")
        val player = playerService()
        val service = player.get()
        tapCard()
        await("the radio screen") { shown(hasText("S30 radio")) && !shown(hasText("S30 cards")) }
        await("the two stations") { compose.onAllNodes(hasContentDescription("play_pause")).fetchSemanticsNodes().size == 2 }

        // each card in turn (the first station switched off for the second), each stream asked of the stand-in
        val asked = SpecialServiceEndpoints.streamRequests(server).size
        listOf("city-fm", "sunrise-fm").forEachIndexed { card, station ->
            tap(hasContentDescription("play_pause"), card)
            tap(hasText("PLAY NOW"))
            await("the player asking the stand-in for $station") {
                SpecialServiceEndpoints.streamRequests(server).drop(asked).lastOrNull() == station && service.exoPlayer.playWhenReady &&
                    service.exoPlayer.currentMediaItem?.localConfiguration?.uri.toString().endsWith(station)
            }
            // the playing station's card shows the pause icon, the other the play icon
            await("the pause icon on $station's card") { cardShows(card, R.drawable.ic_radio_pause) && cardShows(1 - card, R.drawable.ic_radio_play) }
        }

        tap(hasContentDescription("play_pause"), 1)
        await("the station paused") { !service.exoPlayer.playWhenReady }
        await("the play icon again") { cardShows(1, R.drawable.ic_radio_play) }
        player.destroy()
    }

    @Test
    fun dailyRewardOpens() {
        tapCard()
        await("the reward calendar") { shown(hasContentDescription(DailyRewardsKeys.getDailyRewardsIconDay() + "1")) }
    }

    @Test
    fun insuranceOpens() {
        InsuranceEndpoints.publishTile(server, "101", "S30 Life", "s30life", "insurance:s30-life", "https://img.test/s30.png")
        tapCard()
        await("the insurance companies") { shown(hasText("S30 Life")) && !shown(hasText("S30 cards")) }
        await("the title") { shown(hasText("S30 insurance")) }
        // the company's consent form, agreed to: the company's page
        tap(hasContentDescription(InsuranceKeys.insuranceCard + "S30 Life"))
        // the button's own click (a touch) agrees: its outer clickable does nothing
        await("the consent form") { shown(hasContentDescription(ConsentFormKeys.getConsentFormAgreeButton())) }
        compose.onAllNodes(hasContentDescription(ConsentFormKeys.getConsentFormAgreeButton())).onFirst().performClick()
        val page = StubServer.url() + "insurance/s30life"
        await("the company's page") { webView(compose.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == page }
        assertTrue(java.net.URL(page).readText().contains("S30 Life"))
    }

    @Test
    fun aGamesBannerPlaysItsGame() {
        tapCard()
        var game: android.content.Intent? = null
        await("the games screen") { shadowOf(app).nextStartedActivity?.also { game = it } != null }
        assertEquals(GameWebViewActivity::class.java.name, game?.component?.className)
        assertEquals(gameUrl, game?.getStringExtra("KEY_GAME_URL"))
        assertTrue(java.net.URL(gameUrl).readText().contains("S30 ludo"))
    }

    @Test
    fun theFamilyOfferIsBought() {
        BundleShareEndpoints.publishFamilyOffer(server, "fam-s30", "Family s30", "600")
        tapCard()
        val subscribe = hasContentDescription("popularPackageSubscribeButton") and hasAnyAncestor(hasText("Family s30", substring = true))
        tap(subscribe)
        val confirm = hasText(app.getString(R.string.subscribe_button), ignoreCase = true) and !hasContentDescription("popularPackageSubscribeButton")
        tap(confirm)
        await("the subscription") { ShopEndpoints.subscribed(server, number).containsKey("fam-s30") }
    }

    @Test
    fun myDayShowsItsCardsAndPlaysAStory() {
        // the stand-in's own My Day: what other tests published is taken down
        MyWorldEndpoints.unpublishAll(server)
        val player = playerService()
        val service = player.get()
        tapCard()
        // the loader closes once My World has answered
        val card = hasContentDescription(DailyScreenIds.myDayStoryCardButton)
        await("the story card") { shown(card) && !shown(isDialog()) }
        // the card names the catalogue's first story; its middle control plays it, streamed by the stand-in
        await("the story's title") { shown(hasText("The clever crow")) }
        tap(hasClickAction() and hasAnyAncestor(card), 1)
        await("the story playing") {
            service.exoPlayer.playWhenReady && service.exoPlayer.playbackState == Player.STATE_READY &&
                service.exoPlayer.currentMediaItem?.localConfiguration?.uri.toString() == StubServer.url() + "audio/stream/clever-crow"
        }
        player.destroy()
    }

    @Test
    fun aBundleBuiltFromTheDefaultChoicesIsBought() {
        // the first step's default price, which an earlier test (MyobMainRouteTest) sets otherwise
        BundleEndpoints.priceChoice(server, "1", "data", "1024", 30)
        tapCard()
        // the first validity the stand-in offers by default (one day): 2048 MB of data costs Rs. 50
        tap(hasContentDescription("increase data"))
        // each step is taken off the main thread, so a second tap at once may be taken first and the first step's data then
        // replaces the second's: the slider's label shows the step at once, the summary's price once it is taken and priced
        await("the first step's price") { shown(hasText("Rs. 30", substring = true)) }
        tap(hasContentDescription("increase data"))
        await("the price") { shown(hasText("Rs. 50", substring = true)) }
        tap(hasContentDescription(BundleIds.getSubscribeButton()))
        await("the purchase") { ShopEndpoints.subscribed(server, number).containsKey("byob-1") }
    }

    @Test
    fun anEShopItemOpensItsPage() {
        val tab = ECommerceEndpoints.publishTab(server, "platform", "s30shop", "S30 shop tab")
        val widget = ECommerceEndpoints.publishWidget(server, "platform", "s30shop", "carousal Widget TopPick for you", "Top picks", "S30 kettle")
        tapCard()
        tap(hasContentDescription("titleplatform"))
        tap(hasContentDescription("ecomm_tab_s30shop_" + tab.get("id").asString))
        tap(hasText("S30 kettle"))
        val link = widget.getAsJsonArray("items")[0].asJsonObject.get("carousalRedirectionUrl").asString
        await("the item's page") { webView(compose.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == link }
        assertTrue(java.net.URL(link).readText().contains("S30 kettle"))
    }

    /** Which screen the tapped card started, and with its back button. */
    private fun started(screen: Class<*>) {
        var intent: android.content.Intent? = null
        await("the screen started") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        assertEquals(screen.name, intent?.component?.className)
        assertEquals(1, intent?.getIntExtra(BaseActivityBottomGrid.getBackButtonKey(), 0))
    }

    @Test
    fun roamingOpens() {
        tapCard()
        started(InternationalRoamingActivity::class.java)
    }

    @Test
    fun moreServicesOpens() {
        tapCard()
        started(MoreServicesActivity::class.java)
    }
}
