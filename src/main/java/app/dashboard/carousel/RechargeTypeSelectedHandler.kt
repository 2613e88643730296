/*
 * Handles a chosen recharge type by posting RechargeDialogData with that type and true to the view
 * model, then recording analytics off the main thread.
 */
package app.dashboard.carousel

import app.analytics.Analytics
import app.analytics.RechargeStartedEvents
import app.analytics.SelfCareWidgetEvents
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.dashboard.saveRechargeSource
import recharge.RechargeDialogData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class RechargeTypeSelectedHandler(private val viewModel: DashboardViewModel) :
    Function1<String, kotlin.Unit> {
    fun onRechargeTypeSelected(rechargeType: String) {
        viewModel.setShowDialogData(
            RechargeDialogData(
                rechargeType,
                true
            )
        )
        // This new scope has no parent job, so the operator-selection log and saveRechargeSource
        // still run after the screen goes away; the dialog update above runs first and
        // synchronously.
        CoroutineScope(Dispatchers.IO).launch {
            Analytics.logOperatorSelection(SelfCareWidgetEvents.expendedValue)
            saveRechargeSource(RechargeStartedEvents.dashboardValue)
        }
    }

    override fun invoke(p1: String) {
        onRechargeTypeSelected(p1)
    }
}
