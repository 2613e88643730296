package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import accessibility.AccessibilityStrings
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.popups.assertIconCrossesTheCardsTopEdge
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.presentation.dialog.profile.ProfileImageUpdatedSuccessDialog
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * Dashboard > my profile: the page shows the stored user's name; the user changes it and presses update, and the server
 * keeps it. The user picks a picture from the gallery, crops it, and the server keeps it as the profile picture.
 */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val number = "03006660521"

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        AppPreferences.getInstance().initPreferences(app)
        AppPreferences.getInstance().setProdApiType("mono")
        // the app's file provider keeps its roots statically: another test's data folder is dropped
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AccountEndpoints.account(StubServer.get(), number).profile["name"] = "Old Name"
        AccountEndpoints.account(StubServer.get(), number).profile["location"] = "Karachi"
        TestSession.signIn(number)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        AppPreferences.getInstance().setProdApiType(null)
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theProfileShowsTheStoredNameAndSavesAChange() {
        compose.setContent { MyProfileScreenRoute(onBack = {}, onContinue = {}, onBuyNewSim = {}) }
        compose.mainClock.advanceTimeBy(600)
        compose.onNodeWithText("Old Name").assertExists().performTextReplacement("Ayesha Khan")
        compose.waitForIdle()
        compose.onNodeWithText("UPDATE").performScrollTo().performClick()
        val end = System.currentTimeMillis() + 15_000
        while (AccountEndpoints.account(StubServer.get(), number).profile["name"] != "Ayesha Khan" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        assertEquals("Ayesha Khan", AccountEndpoints.account(StubServer.get(), number).profile["name"])
    }

    @Test
    fun aPictureFromTheGalleryIsCroppedAndUploaded() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        AccountEndpoints.account(StubServer.get(), number).picture = null
        compose.setContent { MyProfileScreenRoute(onBack = {}, onContinue = {}, onBuyNewSim = {}) }
        compose.mainClock.advanceTimeBy(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        compose.onNodeWithContentDescription(AccessibilityStrings.cameraIcon()).performClick()
        compose.onNodeWithText("Choose from gallery").performClick()
        val gallery = shadowOf(compose.activity).nextStartedActivityForResult
        shadowOf(compose.activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Done").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Done").performClick()
        val end = System.currentTimeMillis() + 15_000
        // the stand-in keeps the bytes first and the picture's URL just after: wait for both
        while ((AccountEndpoints.account(StubServer.get(), number).picture == null ||
                AccountEndpoints.account(StubServer.get(), number).profile["profileImage"] == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        assertNotNull(AccountEndpoints.account(StubServer.get(), number).picture)
        assertTrue(AccountEndpoints.account(StubServer.get(), number).profile["profileImage"]!!.contains("profilepicture/$number"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun thePictureUpdatedDialogsBadgeOverlapsTheSheetsTopEdge() {
        var other by mutableStateOf(false)
        compose.setContent { if (other) presentation.dialog.profile.ProfileImageUpdatedSuccessDialog() else ProfileImageUpdatedSuccessDialog() }
        for (dialog in listOf("the profile screen's", "the other")) {
            other = dialog == "the other"
            compose.waitForIdle()
            // the sheet: the white rounded column holding the title
            assertIconCrossesTheCardsTopEdge(compose.onNode(hasText(compose.activity.getString(R.string.successful)) and hasAnyAncestor(isDialog())),
                "$dialog badge", "the sheet")
        }
    }
}
