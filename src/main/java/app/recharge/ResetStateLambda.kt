package app.recharge

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import recharge.RechargeDialogData

/**
 * Publishes a copy of the dialog data with scratchCardDialog cleared (the scratch card sheet's back),
 * leaving other flags as they are.
 */
class ResetStateLambda(private val dashboardViewModel: DashboardViewModel, private val dialogData: RechargeDialogData) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        dashboardViewModel.setShowDialogData(dialogData.copy(scratchCardDialog = false))
    }
}
