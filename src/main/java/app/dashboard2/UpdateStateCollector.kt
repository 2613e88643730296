/*
 * Reports an update call as a loading flag plus popup: Loading raises the flag, Success lowers it
 * and asks the view model to show the success popup through a copy of packageState, and Error only
 * lowers the flag, showing no message.
 */
package app.dashboard2

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.PopUpOpenCloseAndDataModel

class UpdateStateCollector (
    private val state: MutableState<Boolean>,
    private val model: DashboardViewModel,
    private val packageState: PopUpOpenCloseAndDataModel
) : suspend (DataState) -> Unit {

    override suspend fun invoke(value: DataState) {
        when (value) {
            is DataState.Loading -> state.value = true
            is DataState.Success -> {
                state.value = false
                val model_ = packageState.copy(isShowSuccessPopup = true)
                model.updateShopPopUpEvent(model_)
            }
            is DataState.Error -> {
                state.value = false
            }
            else -> {}
        }
    }
}
