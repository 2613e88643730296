package com.galbenia.dallalia.onboarding

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galbenia.dallalia.SocialHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.SocialEndpoints
import stubserver.SocialOnboardingEndpoints
import stubserver.StubServer

/**
 * A new user handed over by the host app: the splash sends them to onboarding, where the interests
 * they pick are stored by the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SocialOnboardingTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)
    private val published = mutableListOf<Int>()

    @Test
    fun newUserIsSentToOnboardingAndPickedInterestsAreKept() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val session = social.signUp("Hina Qureshi", "hina")
        social.startOnboarding(session.userId)
        listOf("Sufi Music", "Kite Flying", "Truck Art", "Chai Stalls").forEach { published += SocialOnboardingEndpoints.of(StubServer.get()).publishInterest(it) }

        // handed over by the host, the splash sends the new user to onboarding, whose interests screen
        // lists the published interests; three picks are sent with the button under them
        ui.open(session, base)
        ui.awaitUntil { ui.shown("Hello, Hina Qureshi") }
        ui.tap("Let's get started")
        ui.awaitUntil { ui.shown("Sufi Music") && ui.shown("Chai Stalls") }
        listOf("Sufi Music", "Truck Art", "Chai Stalls").forEach { ui.tap(it) }
        ui.awaitUntil { ui.shown("3 selected") }
        ui.tap("Find communities for me")

        ui.awaitUntil { social.interestsOf(session.userId).isNotEmpty() }
        assertEquals(setOf(published[0], published[2], published[3]), social.interestsOf(session.userId))
    }

    @After
    fun closeScreens() {
        ui.close()
        published.forEach { SocialOnboardingEndpoints.of(StubServer.get()).withdrawInterest(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
