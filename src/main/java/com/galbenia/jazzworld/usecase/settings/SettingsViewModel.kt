package com.galbenia.jazzworld.usecase.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsTracker
import com.galbenia.jazzworld.utils.helpers.session.SessionManager
import com.galbenia.jazzworld.network.genericapis.LogoutApi

/**
 * Holds error and loading state for the settings screen and runs logout.
 */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {


    private var errorText = MutableLiveData<String>()
    private var loading = ObservableField<Boolean>()

    /**
     * The logout request is only started, not awaited. The local session is cleared straight
     * after, whatever the server replies.
     */
    fun logout(settingsActivity: SettingsActivity) {
        LogoutApi.requestLogoutApi(LogoutCallback())
        clearSessionAndLogout(settingsActivity)
    }

    private fun clearSessionAndLogout(activity: SettingsActivity?) {
        // Skipped for a null or finishing activity, so the event, session clear and navigation all
        // happen together or not at all.
        if (activity != null && !activity.isFinishing) {
            AnalyticsTracker.Analytics.logEvent(AnalyticsEvents.getLogoutEvent())
            SessionManager.clearSession(activity)
            activity.logoutUser(activity)
        }
    }

    fun getErrorText(): MutableLiveData<String> {
        return errorText
    }

    fun isLoading(): ObservableField<Boolean> {
        return loading
    }
}
