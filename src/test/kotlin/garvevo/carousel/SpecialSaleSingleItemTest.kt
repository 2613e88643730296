package garvevo.carousel

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.core.app.ApplicationProvider
import app.resources.GarveVoKeys
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A card of the special-sale carousel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpecialSaleSingleItemTest {

    @get:Rule(order = 0)
    val cardHost = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aCardWithoutItsItemIsStillDrawn() {
        compose.setContent { SpecialSaleSingleItem(screenName = "special", list = null, onCarousalClick = { _, _ -> }) }

        compose.onNodeWithContentDescription(GarveVoKeys.getGarveVoSaleCard()).assertExists()
    }
}
