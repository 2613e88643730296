package com.galbenia.jazzworld.presentation.ui.screens.splash

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.core.app.ApplicationProvider
import app.splash.SplashViewModel2
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.shared.utils.PrefUtils
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.security.Security
import java.time.Duration

/** The declarative start: the splash reads the stored user and hands the host where to go. */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun offline() {
        // the device's crypto provider (the stored user is sealed with AES/CBC/PKCS7Padding, which the JVM lacks)
        if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
        // no Wi-Fi or mobile transport: the splash finishes on its own (online, the host's update check does)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
    }

    @After
    fun forgetTheUser() {
        TestSession.signOut()
        Security.removeProvider("BC")
    }

    @Test
    fun aSignedInUserLeavesTheSplashForTheDashboard() {
        TestSession.signIn("923001110233")
        assertEquals(listOf(true), runSplash())
    }

    @Test
    fun aStoredUserWithoutTokenIsSentToSignIn() {
        PrefUtils.setUserDataToCache(app, user("923001110234", ""))
        assertEquals(listOf(false), runSplash())
        assertEquals(null, PrefUtils.getUserDataFromCache(app))
    }

    private fun user(msisdn: String, token: String): UserDataModel {
        val s = ""
        return UserDataModel(msisdn, s, s, s, "prepaid", s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, s, token, s, s)
    }

    /** Shows the splash for a few seconds; returns what it handed onSplashFinished. */
    private fun runSplash(): List<Boolean> {
        val finished = ArrayList<Boolean>()
        val directions = ArrayList<LayoutDirection>()
        compose.setContent {
            SplashScreen(SplashViewModel2(), onSplashFinished = { finished.add(it) }, onLanguageSwitched = { directions.add(it) })
        }
        repeat(8) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            compose.waitForIdle()
        }
        assertEquals(listOf(LayoutDirection.Ltr), directions)
        return finished
    }
}
