package com.galbenia.jazzworld.usecase.login.welcome

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.main.MainActivity
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.usecase.login.termsconditions.TermsConditionsActivity
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.NewSimEndpoints
import stubserver.SettingContentEndpoints
import stubserver.StubServer
import java.time.Duration

/**
 * The legacy welcome screen (the launcher's, with no stored session) shows its new-SIM button with the stand-in's
 * default content; it opens the new-SIM plans (JazzRedRoute, route "addon") of the declarative host's welcome graph,
 * once the host's splash has gone on. Back from the plans leaves them; a plan and the two forms order the SIM, and
 * the order's confirmation shows on the sign-in; signing in there opens the home, as it does after a logout.
 * The welcome's Terms & Conditions link shows the terms page the stand-in keeps; its back returns to the welcome.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WelcomeJazzRedXTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val number = "03009871234"

    @After
    fun reset() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theNewSimButtonOpensThePlans() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        PrefUtils.setUserDataToCache(app, null)
        DataManager.getInstance().distoryUserObject()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var started: Intent? = null
        await("the welcome screen") { started = shadowOf(splash).nextStartedActivity; started != null }
        assertEquals(WelcomeActivity::class.java.name, started!!.component?.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, started).setup().get()
        SettingContentEndpoints.publish(StubServer.get(), "terms_and_conditions_3", "Terms of use", "<p>Be kind.</p>")
        val link = welcome.findViewById<TextView>(R.id.termsconditions)!!
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        val terms = Robolectric.buildActivity(TermsConditionsActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        await("the terms") { terms.findViewById<TextView>(R.id.toolbar_title)!!.text.toString() == "Terms of use" }
        assertEquals("Be kind.", terms.findViewById<TextView>(R.id.descrption)!!.text.toString().trim())
        terms.findViewById<View>(R.id.back_img)!!.performClick()
        assertTrue(terms.isFinishing && !welcome.isFinishing)
        val button = welcome.findViewById<View>(R.id.jazz_red_x)!!
        await("the new-SIM button") { button.visibility == View.VISIBLE }
        button.performClick()
        val next: Intent = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        ActivityScenario.launch<MainActivity>(next).use {
            await("the plans") { compose.onAllNodes(hasText("Jazz Red")).fetchSemanticsNodes().isNotEmpty() }
            // back from the plans leaves them, for the sign-in, whose own button opens them again
            it.onActivity { host -> host.onBackPressedDispatcher.onBackPressed() }
            await("the sign-in") { compose.onAllNodes(hasText("Jazz Red")).fetchSemanticsNodes().isEmpty() }
            compose.onAllNodes(hasText("Get a new SIM")).onFirst().performClick()
            await("the plans again") { compose.onAllNodes(hasText("Jazz Red")).fetchSemanticsNodes().isNotEmpty() }
            // a plan picked, the applicant's and the delivery's forms filled: the order reaches the server
            compose.onAllNodes(hasText("Jazz Red")).onFirst().performClick()
            compose.onAllNodes(hasText("Continue")).onFirst().performClick()
            await("step one") { compose.onAllNodes(hasTestTag("signupfeildfullname")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("signupfeildfullname").performTextInput("Sana Malik")
            compose.onNodeWithTag("signupfeilddateofbirth").performTextInput("2 Feb 1999")
            compose.onNodeWithTag("signupfeildcnic").performTextInput("35202-7654321-8")
            compose.onAllNodes(hasText("Continue")).onFirst().performClick()
            await("step two") { compose.onAllNodes(hasTestTag("signupfeildcity")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("signupfeildcity").performTextInput("Lahore")
            compose.onNodeWithTag("signupfeilddeliveryaddress").performTextInput("House 1, Street 2")
            compose.onNodeWithTag("signupfeildcontactnumber").performTextInput("03001234567")
            compose.onAllNodes(hasText("Continue")).onFirst().performClick()
            // no session: the sign-in shows with the order's confirmation (not a home with no session)
            await("the order's confirmation on the sign-in") { shown(hasText("Your Jazz Red SIM will be delivered in Lahore")) && shown(hasTestTag("signupfeildnumber")) }
            assertEquals("Lahore", NewSimEndpoints.orderFor(StubServer.get(), "3520276543218")?.get("city")?.asString)
            // signed in, the home opens (not the plans the host was opened on), after a logout and a new sign-in too
            signIn()
            // the side menu: the right-most button of the home's header row
            val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button), true)
            val nodes = buttons.fetchSemanticsNodes()
            val shownButtons = nodes.indices.filter { !nodes[it].boundsInRoot.isEmpty }
            val top = shownButtons.minOf { nodes[it].boundsInRoot.center.y }
            buttons[shownButtons.filter { nodes[it].boundsInRoot.center.y - top < 40f }.maxBy { nodes[it].boundsInRoot.right }]
                .performSemanticsAction(SemanticsActions.OnClick)
            await("the side menu") { shown(hasText("Settings")) }
            compose.onAllNodes(hasText("Settings")).onFirst().performClick()
            await("the settings") { shown(hasText("Logout from this device")) }
            compose.onAllNodes(hasText("Logout from this device")).onFirst().performScrollTo().performClick()
            await("the logout's confirmation") { shown(hasText("LOGOUT")) }
            compose.onAllNodes(hasText("LOGOUT")).onFirst().performClick()
            signIn()
        }
    }

    private fun shown(m: SemanticsMatcher) = compose.onAllNodes(m, true).fetchSemanticsNodes().isNotEmpty()

    /** On the host's sign-in: the number, then the code the stand-in sent; the home opens, not the plans. */
    private fun signIn() {
        await("the sign-in") { shown(hasTestTag("signupfeildnumber")) && !shown(hasText("Jazz Red")) }
        compose.onNode(hasTestTag("signupfeildnumber")).performTextInput(number)
        compose.onAllNodes(hasText("Continue")).onFirst().performClick()
        var otp: String? = null
        await("the sent code") { otp = AccountEndpoints.sentOtp(StubServer.get(), number); otp != null && shown(hasContentDescription("feilddigitpin1")) }
        otp!!.forEachIndexed { i, digit -> compose.onNode(hasContentDescription("feilddigitpin${i + 1}")).performTextInput(digit.toString()) }
        compose.onNode(hasContentDescription(GenerateOTPApi.REQUEST_OTP_LOGIN + "buttonlogin")).performClick()
        await("the home") { shown(hasTestTag("dashboarddropdownnumber")) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue("the home, not the plans", shown(hasTestTag("dashboarddropdownnumber")) && !shown(hasText("Jazz Red")))
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
