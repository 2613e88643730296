package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.util.AppLogger

/**
 * Logs the session check, then hands retrying to showRewardDialog.
 */
class LogoutSessionLambda(private val viewModel: DashboardViewModel) {
    suspend operator fun invoke() {
        AppLogger.log("TAG_LOGOUT_TRACK", "requestValidateSession")
        viewModel.showRewardDialog()
    }
}
