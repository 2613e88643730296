package app.shop.filterpopup

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.offers.UIDialogState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The shop's filter popup: the sort label flips the direction, DONE applies it, a chip picks a package name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopFilterPopupTest {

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
    fun flippingTheSortAndPressingDoneAppliesDescending() {
        var state by mutableStateOf(UIDialogState(openFilterDialog = true, isAscending = true))
        var applied: Boolean? = null
        var picked: String? = null
        compose.setContent {
            ShopFilterUi(
                filterLists = listOf("Weekly Max", "Monthly Hybrid"),
                nonFilterList = listOf("Daily Super"),
                openDialog = state,
                onDisMiss = {},
                onBackClick = {},
                onFilterChange = { applied = it },
                onNonFilterChange = { state = state.copy(isAscending = it) },
                onFilterItemClicked = { picked = it },
                onNonFilterItemClicked = { picked = it },
            )
        }

        compose.onNodeWithText("ASCENDING").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("DESCENDING").assertExists()
        compose.onNodeWithText("DONE").performClick()
        compose.waitForIdle()
        assertEquals(false, applied)

        compose.onNodeWithText("Monthly Hybrid").performClick()
        compose.waitForIdle()
        assertEquals("Monthly Hybrid", picked)
    }
}
