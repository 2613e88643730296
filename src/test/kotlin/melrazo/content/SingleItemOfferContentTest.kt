package melrazo.content

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.data.appmodels.melrazo.response.OfferAttributesList
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** One attribute of a magic bundle: its type line and its value line. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SingleItemOfferContentTest {

    @get:Rule(order = 0)
    val attributeHost = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aDecimalMbValueIsShownAsGiven() {
        compose.setContent { SingleItemOfferData(OfferAttributesList(type = "Data", value = "512.5", unit = "MB")) }

        compose.onNodeWithText("512.5").assertExists()
    }
}
