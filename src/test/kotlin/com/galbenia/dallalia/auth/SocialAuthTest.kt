package com.galbenia.dallalia.auth

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.galbenia.dallalia.DallaLiaActivity
import com.galbenia.dallalia.SocialHost
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import stubserver.SocialAuthEndpoints
import stubserver.StubServer

/**
 * The auth graph's jobs from the social module's standalone start: the splash signs a guest in and opens
 * the home, where a guest's Profile tap offers the account sheet that leads to each sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SocialAuthTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)
    private lateinit var server: SocialAuthEndpoints
    private lateinit var activity: ActivityScenario<DallaLiaActivity>

    @Before
    fun openAsGuest() {
        val base = StubServer.start()
        server = SocialAuthEndpoints.of(StubServer.get())
        activity = ui.openStandalone(base)
        ui.tap("Profile")
        ui.awaitUntil { ui.shown("Create new account") }
    }

    @After
    fun closeScreens() {
        ui.close()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signed in, the Profile tab opens the user's own profile. */
    private fun signedInAs(fullName: String) {
        // the home fetches the signed-in user into the session, whose user the Profile tab opens
        ui.awaitUntil { var name: String? = null; activity.onActivity { name = it.userSession.currentUser?.fullName }; name == fullName }
        ui.tap("Profile")
        ui.awaitUntil { ui.shown(fullName) }
    }

    private fun enterCode(login: String) {
        ui.awaitUntil { server.lastCode(login) != null && ui.shown("Verify") }
        ui.type(0, server.lastCode(login))
        ui.tap("Verify")
        // the code screen is left once the code is checked; the next screen's fields are typed into after that
        ui.awaitUntil { !ui.shown("Verify") }
    }

    @Test
    fun emailLoginSignsInOnlyWithTheRightPassword() {
        server.addAccount("sara.auth@example.test", "s3cret-pass", "Sara Ali Auth", "sara_auth")
        ui.tap("Continue with email")
        ui.type(0, "sara.auth@example.test")
        ui.type(1, "wrong-pass")
        ui.tap("Continue")
        ui.awaitUntil { ui.shown("Invalid email or password") }
        ui.type(1, "s3cret-pass")
        ui.tap("Continue")
        signedInAs("Sara Ali Auth")
    }

    @Test
    fun phoneLoginSendsACodeThatSignsIn() {
        server.addAccount("+923004445566", null, "Omar Raza Auth", "omar_auth")
        server.publishCountry("PK", "Pakistan", "+92", "### #######")
        ui.tap("Login")
        ui.tap("Continue with phone")
        // the dial code that the number is sent with comes with the country list, whose mask the field then shows (it shows +92 before)
        ui.awaitUntil { ui.shown("### #######") }
        ui.type(0, "3004445566")
        ui.tap("Continue")
        enterCode("+923004445566")
        signedInAs("Omar Raza Auth")
    }

    @Test
    fun forgottenPasswordIsResetWithTheEmailedCode() {
        server.addAccount("lina.auth@example.test", "Old-password-1", "Lina Noor Auth", "lina_auth")
        ui.tap("Continue with email")
        ui.tap("Forget password")
        ui.type(0, "lina.auth@example.test")
        ui.tap("Send verification link")
        enterCode("lina.auth@example.test")
        ui.type(0, "New-password-22")
        ui.type(1, "New-password-22")
        ui.tap("Continue")
        ui.tap("Proceed to login")
        ui.type(0, "lina.auth@example.test")
        ui.type(1, "Old-password-1")
        ui.tap("Continue")
        ui.awaitUntil { ui.shown("Invalid email or password") }
        ui.type(1, "New-password-22")
        ui.tap("Continue")
        signedInAs("Lina Noor Auth")
    }

    @Test
    fun phoneSignUpVerifiesTheCodeThenCreatesTheAccount() {
        server.publishCountry("PK", "Pakistan", "+92", "### #######")
        ui.tap("Create new account")
        // the dial code that the number is sent with comes with the country list, whose mask the field then shows (it shows +92 before)
        ui.awaitUntil { ui.shown("### #######") }
        ui.type(0, "3007778899")
        ui.tap("Continue")
        enterCode("+923007778899")
        ui.type(0, "Noor Fatima Auth")
        ui.tap("Continue")
        ui.type(0, "noor_auth")
        // the name is checked once typing has paused for a second of the app's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        ui.tap("Continue")
        ui.awaitUntil { ui.shown("Hello, Noor Fatima Auth") }
    }
}
