package com.galbenia.dallalia.community

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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

/** The People tab's discover page, from the social entry: each widget's header opens its own list. */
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

    @After
    fun closeScreens() {
        ui.close()
        SocialOnboardingEndpoints.of(StubServer.get()).withdrawInterest(interest)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
