package com.galbenia.jazzworld.usecase.splash

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.usecase.BaseActivity
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.AppConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's start: the launcher screen routes on the stored session. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val clearTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

    @After
    fun signOut() = TestSession.signOut()

    private fun startSplash(): Pair<SplashActivity, Intent> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next = shadowOf(splash).nextStartedActivity ?: throw AssertionError("the splash started no screen")
        return splash to next
    }

    @Test
    fun withoutSessionOpensWelcome() {
        TestSession.signOut()
        val (splash, next) = startSplash()
        assertEquals(BaseActivity.WELCOME_SCREEN, next.component?.className)
        assertEquals(clearTask, next.flags and clearTask)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun storedSessionOpensMain() {
        TestSession.signIn("03001234567")
        val (splash, next) = startSplash()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(clearTask, next.flags and clearTask)
        assertEquals(AppConstants.MenuOpenKey.DEFAULT_MENU, next.getStringExtra("first.menu.fragment.open"))
        assertTrue(splash.isFinishing)
    }
}
