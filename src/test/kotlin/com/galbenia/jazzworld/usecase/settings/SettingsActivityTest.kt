package com.galbenia.jazzworld.usecase.settings

import android.app.Application
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.usecase.main.MainActivity
import locale.LanguageHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/** The legacy settings screen: the user switches the app to Urdu; the choice is kept and the app starts again on its home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theUrduSwitchKeepsUrduAndRestartsOnTheHome() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val prefs = app.getSharedPreferences("language_prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("app_language", LanguageHelper.ENGLISH).commit()
        TestSession.signIn("03006660531", "prepaid", "jazz")
        val locale = Locale.getDefault()
        try {
            val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
            settings.findViewById<View>(R.id.switch_ur_lang)!!.performClick()

            assertTrue(LanguageHelper.isUrdu(app))
            assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
            assertTrue(settings.isFinishing)
        } finally {
            prefs.edit().putString("app_language", LanguageHelper.ENGLISH).commit()
            Locale.setDefault(locale)
            TestSession.signOut()
        }
    }
}
