package tabs

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The round grid tabs: a selected tab that is gone after the list shrinks falls back to the first one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoundGridTabsTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun theLastTabSelectedFallsBackToTheFirstWhenTheListLosesIt() {
        val tabIndex = mutableIntStateOf(2)
        val tabs = mutableStateOf(listOf("Daily", "Weekly", "Monthly"))
        compose.setContent { RoundGridTabs(tabIndex, tabs.value) }
        compose.waitForIdle()
        assertEquals(2, tabIndex.intValue)

        tabs.value = listOf("Daily", "Weekly")
        compose.waitForIdle()
        assertEquals(0, tabIndex.intValue)
    }
}
