/*
 * Passes user detail API results to the dashboard view model. A success, including a null model,
 * goes to onUserDetails, and a failure is only logged.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.util.AppLogger
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.userdetail.UserDetailsModel
import com.galbenia.jazzworld.data.network.genericapis.userdetail.OnUserDetail

class UserDetailListener(
    private val viewModel: DashboardViewModel
) : OnUserDetail {

    /**
     * The error text is not logged; the log shows the view model's menuState instead.
     */
    override fun onUserDetailFailed(error: String) {
        AppLogger.log(
            "TAG_Dashboard",
            " errorText.." + viewModel.menuState + " "
        )
    }

    override fun onUserDetailSuccess(userDetailsModel: UserDetailsModel?) {
        viewModel.onUserDetails(userDetailsModel)
    }
}
