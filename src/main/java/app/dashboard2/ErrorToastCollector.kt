/*
 * Collects DataState into a loading flag and popup updates: Loading raises the flag, Success
 * lowers it and pushes a copy of packageState with isShowSuccessPopup turned off to the view
 * model, and Error lowers it and passes errorMessage to setSnackStateWithDefaults on a red
 * background.
 */
package app.dashboard2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.PopUpOpenCloseAndDataModel
import app.widgets.setSnackStateWithDefaults

class ErrorToastCollector (
    private val state: MutableState<Boolean>,
    private val model: DashboardViewModel,
    private val packageState: PopUpOpenCloseAndDataModel
) : suspend (DataState) -> Unit {

    override suspend fun invoke(value: DataState) {
        when (value) {
            is DataState.Loading -> state.value = true
            is DataState.Success -> {
                state.value = false
                // Only isShowSuccessPopup changes; every other field comes from the packageState
                // given at construction.
                val model_ = packageState.copy(isShowSuccessPopup = false)
                model.updateShopPopUpEvent(model_)
            }
            is DataState.Error -> {
                state.value = false
                // The message is passed as it is, with no emptiness check.
                setSnackStateWithDefaults(errorMessage = value.errorMessage, backgroundColor = Color.Red)
            }
            else -> {}
        }
    }
}
