/*
 * Opens the recharge dialog whenever a non-empty string is emitted, choosing the recharge type
 * from the account flags held by DataManager.
 */
package app.dashboard2

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.recharge.RechargeType
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.flow.FlowCollector
import recharge.RechargeDialogData

class RechargeStateCollector (
    private val model: DashboardViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Logged on every emission, including empty ones that change nothing.
        AppLogger.log("TAG_REDIR", "recharge state is observed")
        if (AppUtils.isNotEmptyString(value)) {
            // isNonJazzLogin or isPrepaid being true yields Prepaid; only when both are false is
            // Postpaid chosen.
            val rechargeType = if (DataManager.instance.isNonJazzLogin || DataManager.instance.isPrepaid) {
                RechargeType.Prepaid.toString()
            } else {
                RechargeType.Postpaid.toString()
            }
            model.setShowDialogData(
                RechargeDialogData(
                    rechargeType = rechargeType,
                    isShowDialog = true
                )
            )
        }
    }
}
