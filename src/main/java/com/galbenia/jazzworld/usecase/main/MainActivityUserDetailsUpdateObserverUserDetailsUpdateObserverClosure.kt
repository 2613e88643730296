/*
 * Reacts to user-details updates on behalf of MainActivity, and does nothing unless the activity
 * is still alive. A parent user gets a logout confirmation handled by LogoutDialogCallback.
 * Otherwise the model's scenario, compared ignoring case, chooses between deleting the number
 * through DeleteNumberAPI with ObserverDeleteNumberCallback and restarting MainActivity. Any
 * non-null model is then passed to processUserDetails on a background thread. Exceptions are
 * printed, not rethrown.
 */
package com.galbenia.jazzworld.usecase.main

import androidx.lifecycle.Observer
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail.UserDetailsModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.subscribemodel.request.DeleteNumberAPI
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import dialogs.DialogHelper
import org.jetbrains.anko.doAsync

class MainActivityUserDetailsUpdateObserverUserDetailsUpdateObserverClosure(private val activity: MainActivity) : Observer<UserDetailsModel?> {

    override fun onChanged(userModelReceive: UserDetailsModel?) {
        try {
            if (Tools.isActivityAlive(activity)) {
                // Logout popup, number deletion or restart depending on the user and the scenario
                when {
                    // This branch is checked first and does not look at the model, so a parent
                    // user gets the logout dialog even when the scenario would match a later
                    // branch.
                    DataManager.instance.isCurrentUserParrent() -> {
                        val message = activity.getString(R.string.generic_message_for_logout_popup)
                        DialogHelper.showConfirmationDialog(activity, "", message, AppConstants.LogoutTypes.userLogout, LogoutDialogCallback(activity), "")
                    }
                    userModelReceive != null && Tools.isValidValue(userModelReceive.scenario) && (userModelReceive.scenario.equals(AppConstants.Scenario.getDefaultScenario(), true) || userModelReceive.scenario.equals(AppConstants.Scenario.getSegmentScenario(), true)) -> {
                        // The timestamp is saved before the delete request starts. On success,
                        // ObserverDeleteNumberCallback then calls setCurrentInstanceToPrimaryFunc.
                        IslamicSettingsStore.saveTimestamp(activity, System.currentTimeMillis().toString())
                        DeleteNumberAPI.DeleteNumberAPI(activity, AnalyticsEventNames.deleteNumberSource(), ObserverDeleteNumberCallback(activity))
                    }
                    // Only the cnic, network or package scenarios restart the activity; a null
                    // model or scenario matches no branch.
                    userModelReceive != null && Tools.isValidValue(userModelReceive.scenario) && (userModelReceive.scenario.equals(AppConstants.Scenario.getCnicScenario(), true) || userModelReceive.scenario.equals(AppConstants.Scenario.getNetworkScenario(), true) || userModelReceive.scenario.equals(AppConstants.Scenario.getPackageScenario(), true)) -> {
                        IslamicSettingsStore.saveTimestamp(activity, System.currentTimeMillis().toString())
                        activity.startNewActivityAndClear(activity, MainActivity::class.java)
                    }
                }
                // This runs after whichever branch fired, including after a restart or a delete
                // request has started. So processUserDetails sees every non-null model, not only
                // ones that matched no scenario.
                if (userModelReceive != null) {
                    // doAsync moves processUserDetails off the main thread and is not awaited, so
                    // onChanged returns before it finishes.
                    doAsync {
                        activity.processUserDetails(userModelReceive)
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
}
