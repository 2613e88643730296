/*
 * Runs the dashboard's start-up sequence in the calling coroutine after a 300 ms pause. It records
 * an app visit and refreshes the tiles only when the shared RootValues asks for it. It then syncs
 * context state, refreshes the daily reward, loads the bottom overlay and marks the dashboard as
 * initialized. After that it passes the prepaid balance to setSelectedNumber when that balance is
 * non-empty, loads the ad configuration and finally requests the auth token. Each step waits for
 * the one before it.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import visitcount.VisitCountManager
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.delay

class DailyRewardInitSuspend(
    private val context: Context,
    private val viewModel: DashboardViewModel
) {
    suspend operator fun invoke() {
        delay(300L)

        // Record the app visit.
        VisitCountManager.getInstance().setUserAppVisitCount(context)

        val rootValues = RootValues.getInstance()
        if (rootValues.isTilesRefreshRequired()) {
            viewModel.dashboardTilesState.refresh()
        }
        viewModel.syncContextState(
            context = context,
            balanceHidden = rootValues.isBalanceHidden(),
            forceFullModel = false
        )

        viewModel.refreshDailyReward()

        viewModel.loadFullBottomOverlay(context)

        rootValues.setDashboardInitialized(true)

        // Pass the prepaid balance on when it is present.
        val newBalance = DataManager.getInstance()?.userBalance?.prepaidBalance?.balance
        if (AppUtils.isNotEmptyString(newBalance)) {
            // The balance is read a second time here, and the check above already required a
            // non-empty value, so "0" is only a fallback.
            val balanceStr = DataManager.getInstance()?.userBalance?.prepaidBalance?.balance ?: "0"
            viewModel.setSelectedNumber(balanceStr)
        }

        // Load the ad configuration before the check-in log.
        viewModel.garveVoConfigRepository.getGarveVoConfiguration()
        AppLogger.debug("DAILY_REWARD_CHECKIN_AD", "VM fun init()")

        viewModel.getAuthToken()
    }
}
