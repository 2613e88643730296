/*
 * Logs the user out from the settings screen: it sends the logout API request, then, without
 * waiting for its reply, logs an analytics event, clears the stored user object and asks the
 * activity to finish logout. The errorText and loading holders are exposed for the screen, but
 * nothing in this class writes them.
 */
package com.galbenia.jazzworld.usecase.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import app.analytics.Analytics
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.LogoutApi
import com.galbenia.jazzworld.presentation.ui.main.LogoutCallback

class SettingsViewModel(application: Application) : AndroidViewModel(application) {


    val errorText = MutableLiveData<String>()
    private var loading = ObservableField<Boolean>()

    fun logout(settingsActivity: SettingsActivity, logoutType: String) {
        LogoutApi.requestLogoutApi(settingsActivity, LogoutCallback(), logoutType)
        // Clearing runs straight after the request is sent, not in LogoutCallback, so the device
        // logs out whatever the server answers.
        clearSessionAndLogout(settingsActivity)
    }

    private fun clearSessionAndLogout(activity: SettingsActivity?) {
        // A null or finishing activity skips all three steps, including clearing the user object.
        if (activity != null && !activity.isFinishing) {
            Analytics.logEvent(AnalyticsEvents.getLogoutEvent())
            DataManager.getInstance().distoryUserObject()
            activity.logoutUser(activity)
        }
    }

    fun isLoading(): ObservableField<Boolean> {
        return loading
    }
}
