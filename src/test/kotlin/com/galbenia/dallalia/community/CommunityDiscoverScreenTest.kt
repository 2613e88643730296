package com.galbenia.dallalia.community

import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.galbenia.dallalia.SocialHost
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.SocialOnboardingEndpoints
import stubserver.StubServer

/** The People tab's discover page, from the social entry: each widget's header opens its own list; the search finds communities. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CommunityDiscoverScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)
    private var interest = 0

    @Test
    fun trendingAndCategoryHeadersOpenTheirLists() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val me = social.signUp("Sana Mirza", "sanam")
        interest = SocialOnboardingEndpoints.of(StubServer.get()).publishInterest("Mango Farming")
        CommunityEndpoints.of(StubServer.get()).createGroup(social.signUp("Kamran Ali", "kamrana").userId, "Multan Mango Growers", "Orchards", false, interest, null)
        val activity = ui.open(me, base)

        ui.tap("People")
        ui.tap("Trending communities")
        ui.awaitUntil { ui.shown("Trending Communities") }
        activity.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        ui.tap("Explore by category")
        ui.awaitUntil { ui.shown("Top categories") && ui.shown("Mango Farming") }
    }

    @Test
    fun theSearchFindsACommunityByName() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val me = social.signUp("Adeel Butt", "adeel_search")
        CommunityEndpoints.of(StubServer.get()).createGroup(social.signUp("Rabia Khan", "rabia_search").userId, "Gilgit Trekkers", "Trails", false, 0, null)
        ui.open(me, base)

        ui.tap("People")
        ui.awaitUntil { ui.shown("Trending communities") }
        compose.onAllNodes(hasContentDescription("Search")).onFirst().performClick()
        ui.awaitUntil { ui.shown("Search communities") }
        // the screen's view model asks for every community as it opens; its answer is let in first, as a user's typing
        // comes after it, or it would replace the search's answer
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("gilgit")
        compose.mainClock.advanceTimeBy(1100) // the field's debounce
        ui.awaitUntil { ui.shown("Showing search results for 'gilgit'") && ui.shown("Gilgit Trekkers") }
    }

    @After
    fun closeScreens() {
        ui.close()
        if (interest != 0) SocialOnboardingEndpoints.of(StubServer.get()).withdrawInterest(interest)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
