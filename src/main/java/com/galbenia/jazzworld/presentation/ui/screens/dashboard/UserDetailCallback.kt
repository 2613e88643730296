/*
 * Forwards user detail results to the dashboard model. On success it passes the possibly null
 * model to applyUserDetails; on failure it only writes a log line.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboardresponse.userdetail.UserDetailsModel
import com.galbenia.jazzworld.data.network.genericapis.userdetail.OnUserDetail
import app.util.AppLogger

class UserDetailCallback internal constructor(private val model: DashboardViewModel) : OnUserDetail {
    override fun onUserDetailSuccess(userDetailsModel: UserDetailsModel?) {
        model.applyUserDetails(userDetailsModel)
    }

    override fun onUserDetailFailed(error: String) {
        // No model state changes on failure; the logged text is read from model.lastErrorText.
        AppLogger.log("TAG_Dashboard", " errorText.." + model.lastErrorText + " ")
    }
}
