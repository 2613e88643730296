package app.dailyreward2

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.resources.DailyRewardsKeys
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.main.MainActivity
import com.galbenia.jazzworld.presentation.ui.screens.daily_reward.popups.DailyRewardClaimPopup
import com.google.firebase.analytics.FirebaseAnalytics
import java.security.Security
import java.time.Duration
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import navigation.NavRoutes
import strings.AppStrings
import stubserver.DailyRewardEndpoints
import stubserver.DashboardEndpoints
import stubserver.DashboardWidgetEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.RechargeEndpoints
import stubserver.StubServer

/**
 * The daily reward from a home card (the dashboard graph's destination): the header's message line, the day cards'
 * rewards and today's claim pop-up show the backend's texts, claiming there records the claim; tomorrow's reward is then
 * offered for its price, refused while the balance is short and, after a recharge, paid from the balance and given, and
 * the header then counts down to the next day's reward.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DailyRewardScreenTest {

    private val msisdn = "03005551211"

    @get:Rule(order = 0)
    val storedSession = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
                System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
                TestSession.signIn(msisdn, "prepaid", "jazz")
                // a home card of the number's own whose deep link is the daily reward
                EligibleWidgetEndpoints.publishWidget(StubServer.get(), "6611", "Grid View Widget", "S32 cards", 1, msisdn)
                DashboardWidgetEndpoints.publish(StubServer.get(), "6611", "S32 reward", NavRoutes.getDailyRewardScreen()).addProperty("redirectionType", "deeplink")
                val app = ApplicationProvider.getApplicationContext<Application>()
                val cm = app.getSystemService(ConnectivityManager::class.java)!!
                val wifi = ShadowNetworkCapabilities.newInstance()
                shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
                base.evaluate()
            }
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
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

    /** Waits for [m], then taps it; click modifiers ignore a tap within 500 ms of the last one. */
    private fun tap(m: SemanticsMatcher, click: SemanticsNodeInteraction.() -> Unit = { performSemanticsAction(SemanticsActions.OnClick) }) {
        await(m.description) { shown(m) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onAllNodes(m).onFirst().apply { runCatching { performScrollTo() } }.click()
    }

    /** [text] is not empty and shown. */
    private fun showsText(text: String) = text.isNotEmpty() && shown(hasText(text))

    /** The header reads "Claim tomorrow" over a running countdown (hh:mm:ss). */
    private fun countsDownToTomorrow(): Boolean {
        val countdown = SemanticsMatcher("a countdown") { node ->
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { Regex("\\d{2}:\\d{2}:\\d{2}").matches(it.text) }
        }
        return shown(hasContentDescription("Reward Title") and hasText(ApplicationProvider.getApplicationContext<Application>().getString(R.string.claim_tomorrow))) &&
            shown(hasContentDescription("Reward description") and countdown)
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** What a pop-up (a dialog window) shows that matches [m]. */
    private fun onPopUp(m: SemanticsMatcher) = m and hasAnyAncestor(isDialog())

    /** From the pop-up that offers tomorrow's reward: its price on the confirmation, then PAY FROM BALANCE. */
    private fun payForTomorrowsReward(price: String) {
        tap(onPopUp(hasContentDescription("unlockReward")))
        await("the confirmation's price") { shown(onPopUp(hasText("Rs.$price"))) }
        tap(hasTestTag("pay-from-balance"))
    }

    @Test
    fun claimingTodaysRewardThenUnlockingTomorrowsFromTheBalance() {
        // the texts the backend answers with the number's day
        val messages = DailyRewardEndpoints.dialogue(StubServer.get(), msisdn)
        tap(hasContentDescription(NavRoutes.getDailyRewardScreen()))
        await("the header's message line") { showsText(messages["topDialogueMessage"].asString) }
        // a day's card reads its reward, and the last day's under the grand reward's title
        val days = DailyRewardEndpoints.calendar(StubServer.get())
        fun reads(card: String, reward: String) = shown(hasContentDescription(card) and hasText(reward))
        await("the day cards' rewards") {
            reads(DailyRewardsKeys.getDailyRewardsIconDay() + "2", days[1].resource) && reads(DailyRewardsKeys.getDailyRewardsIconGrandReward(), days.last().resource)
        }
        tap(hasContentDescription(DailyRewardsKeys.getDailyRewardsIconDay() + "1")) { performClick() }
        await("the claim pop-up's lines") { showsText(messages["claimDialMessage"].asString) && showsText(messages["bottomScreenMessage"].asString) }
        tap(hasTestTag(DailyRewardsKeys.getDailyRewardsButtonClaimNow())) { performClick() }
        await("the recorded claim") { DailyRewardEndpoints.claimedToday(StubServer.get(), msisdn) }

        // tomorrow's reward offered for its price: with no balance yet, paying for it is refused and nothing is charged
        val unlockTomorrow = app.getString(R.string.unlock_tomorrow_s_reward)
        await("tomorrow's reward and price on the claim's pop-up") { shown(onPopUp(hasText(days[1].resource) and hasText("Rs. " + days[1].price))) }
        payForTomorrowsReward(days[1].price)
        await("the refusal") { shown(hasText("Insufficient balance", substring = true)) }
        assertEquals(0.0, DashboardEndpoints.balance(StubServer.get(), msisdn), 0.001)
        assertEquals(1, DailyRewardEndpoints.today(StubServer.get(), msisdn))

        // a recharge: back home, its RECHARGE, the number, a scratch card
        val card = RechargeEndpoints.issueScratchCard(StubServer.get(), 200.0)
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        tap(hasText("RECHARGE"))
        tap(hasText("Jazz"))
        tap(hasText("CONTINUE")) { performClick() }
        tap(hasText(app.getString(R.string.scratch_card)))
        await("the card field") { shown(hasSetTextAction()) }
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(card)
        compose.onAllNodes(hasText("CONTINUE")).onLast().performClick()
        await("the card loaded") { shown(hasText("scratch card loaded")) }
        tap(hasText(app.getString(R.string.done).uppercase()))

        // the daily reward again: tomorrow's day card offers its reward for its price, paid from the balance
        tap(hasContentDescription(NavRoutes.getDailyRewardScreen()))
        await("the offer to unlock tomorrow's reward") { shown(hasText(unlockTomorrow)) }
        tap(hasContentDescription(DailyRewardsKeys.getDailyRewardsIconDay() + "2")) { performClick() }
        await("tomorrow's reward and price") { shown(onPopUp(hasText(days[1].resource) and hasText("Rs. " + days[1].price))) }
        payForTomorrowsReward(days[1].price)
        await("the price paid") { DashboardEndpoints.balance(StubServer.get(), msisdn) == 200.0 - days[1].price.toDouble() }
        // tomorrow's reward given today: the day after goes on from it, and nothing more is offered today
        assertEquals(2, DailyRewardEndpoints.today(StubServer.get(), msisdn))
        await("the countdown to the next day's reward") { countsDownToTomorrow() }
        assertTrue(!shown(hasText(unlockTomorrow)))

        // back home, then the daily reward again
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        await("the home") { !shown(hasContentDescription("Reward Title")) }
        tap(hasContentDescription(NavRoutes.getDailyRewardScreen()))
        await("the countdown when opened again") { countsDownToTomorrow() }
        assertTrue(!shown(hasText(unlockTomorrow)))
    }

    @Test
    fun theClaimPopupsImageOverlapsTheSheetsTopEdge() {
        // over the activity's own content view, the pop-up alone
        compose.activityRule.scenario.onActivity {
            (it.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).setContent { DailyRewardClaimPopup(showClaimPopup = true, dailyRewardItem = null) }
        }
        compose.waitForIdle()
        // the sheet: the white rounded column holding the title
        var sheet = compose.onNode(onPopUp(hasText(app.getString(R.string.todays_rewards_title)))).fetchSemanticsNode().layoutInfo
        while (sheet.getModifierInfo().none { it.modifier.javaClass.simpleName == "BackgroundElement" }) sheet = sheet.parentInfo!!
        val image = compose.onNode(hasTestTag(AppStrings.claimRewardImageTag()), useUnmergedTree = true).fetchSemanticsNode().layoutInfo
        val sheetTop = sheet.coordinates.positionInRoot().y
        val imageTop = image.coordinates.positionInRoot().y
        assertTrue("the image starts on screen, at $imageTop", imageTop >= 0f)
        assertTrue("the image ($imageTop..${imageTop + image.height}) crosses the sheet's top edge at $sheetTop", imageTop < sheetTop && sheetTop < imageTop + image.height)
    }

    @Test
    fun openingTheDailyRewardLogsItsScreenViewOnce() {
        fun views() = FirebaseAnalytics.getInstance(app).loggedEvents.toList().count { it.params.getString("Screen") == "Daily Rewards" }
        val before = views()
        val messages = DailyRewardEndpoints.dialogue(StubServer.get(), msisdn)
        tap(hasContentDescription(NavRoutes.getDailyRewardScreen()))
        await("the header's message line") { showsText(messages["topDialogueMessage"].asString) }
        await("the screen view") { views() > before }
        // the screen stays open a few seconds
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); compose.mainClock.advanceTimeBy(100); Thread.sleep(20) }
        assertEquals(1, views() - before)
    }
}
