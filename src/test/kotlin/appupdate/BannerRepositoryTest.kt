package appupdate

import android.app.Application
import app.constants.InAppUpdateTypes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The backend's force-update answer turns into the update the app offers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerRepositoryTest {

    private fun offered(type: String?, message: String?): List<InAppUpdateState> {
        val states = ArrayList<InAppUpdateState>()
        BannerRepository().dispatchUpdate(RuntimeEnvironment.getApplication(), type, message) { states.add(it) }
        return states
    }

    @Test
    fun forcedAndOptionalUpdatesAreOffered() {
        assertEquals(listOf(InAppUpdateState.ForceUpdate("Update now")), offered(InAppUpdateTypes.KEY_FORCE_UPDATE, "Update now"))
        assertEquals(
            listOf(InAppUpdateState.OptionalUpdateWithPlayStoreDialog),
            offered(InAppUpdateTypes.KEY_OPTIONAL_UPDATE_WITH_PLAY_STORE_DIALOG, "New version")
        )
    }

    @Test
    fun noUpdateWithoutMessageOrForAnUnknownType() {
        assertEquals(emptyList<InAppUpdateState>(), offered(InAppUpdateTypes.KEY_FORCE_UPDATE_WITH_PLAY_STORE_DIALOG, ""))
        assertEquals(emptyList<InAppUpdateState>(), offered("no_update", "Nothing to install"))
    }
}
