/*
 * Reads the stored user type and, if present, gives the view model a copy of the recharge dialog
 * data marked prepaid-only, with the type passed through capitalizeFirst as its text; a null user
 * or type leaves the dialog untouched.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.ui.common.ComplaintFormUtils
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.CoroutineScope
import recharge.RechargeDialogData

class UserTypeCoroutine(
    private val rechargeDialogData: RechargeDialogData,
    private val viewModel: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val type = DataManager.instance.getUserData()?.type
        type?.let { viewModel.setShowDialogData(rechargeDialogData.copy(showPrepaidOnly = true, prepaidOnlyText = ComplaintFormUtils.capitalizeFirst(it))) }
    }
}
