package app.consentform

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.resources.ConsentFormKeys
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An insurance company's consent form: its terms (sent URL-encoded) are shown, and agreeing hands the company on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentFormTest {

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
    fun agreeingToTheTermsHandsTheCompanyOn() {
        val company = TilesListItem(tileName = "Alpha Life", identifier = "alpha",
            deeplinkParams = "Your+number+is+shared%2C+with+Alpha+Life")
        var agreed: TilesListItem? = null
        compose.setContent { ConsentFormMainScreen(company, {}) { agreed = it } }

        compose.onNodeWithText("Your number is shared, with Alpha Life").assertExists()
        compose.onNodeWithContentDescription(ConsentFormKeys.getConsentFormAgreeButton()).performClick()
        compose.waitForIdle()
        assertEquals(company, agreed)
    }
}
