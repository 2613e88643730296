package com.galbenia.jazzworld.settings

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.screens.setting.SettingViewModel
import constants.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Logging out from the settings: the confirmation names the chosen logout, and confirming drops the signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsLogoutTest {

    @Test
    fun confirmingTheLogoutDropsTheSignedInUser() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestSession.signIn("03007778889")
        val viewModel = SettingViewModel()

        viewModel.showLogoutConfirm(app, AppConstants.LogoutType.Device.get())
        assertEquals(app.getString(R.string.are_you_sure_want_to_logout_this_device), viewModel.state.value.message)
        viewModel.showLogoutConfirm(app, AppConstants.LogoutType.All.get())
        assertEquals(app.getString(R.string.are_you_sure_want_to_logout_all_device), viewModel.state.value.message)

        viewModel.logout(app, viewModel.state.value.identifier)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.loggingOut.value)
        assertNull(DataManager.getInstance().getUserData())
    }
}
