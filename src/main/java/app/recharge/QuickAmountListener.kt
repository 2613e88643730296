package app.recharge

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.appmodels.quickamount.response.QuickAmountResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Bridges the remote quick-amount callbacks into the view model, turning each result into an
 * emission on byobLoadingEvents from viewModelScope.
 */
class QuickAmountListener(
    private val viewModel: RechargeViewModel,
    private val uiData: RechargeUiData
) : QuickAmountRemoteDataSource.OnQuickAmountListener {

    override fun onQuickAmountFailure(error: String?) {
        viewModel.viewModelScope.launch {
            // A null error is emitted as an empty message, so collectors always receive a non-null
            // string.
            viewModel.byobLoadingEvents.emit(DataState.Error(error ?: ""))
        }
    }

    override fun onQuickAmountSuccess(result: QuickAmountResponse) {
        viewModel.viewModelScope.launch {
            val limits = viewModel.getMinMaxLimits(result, uiData.rechargeType)
            // -1 means no limit was found for this recharge type, so the stored minimum is left
            // unchanged.
            if (limits.first != -1) {
                viewModel.setMinAmount(limits.first)
                viewModel.amountLimitsState.update {
                    it.copy(first = viewModel.getMinAmount())
                }
            }
            if (limits.second != -1) {
                viewModel.setMaxAmount(limits.second)
                viewModel.amountLimitsState.update {
                    it.copy(second = viewModel.getMaxAmount())
                }
            }
            // Runs after both limits are set, so the quick amounts are applied against the updated
            // minimum and maximum.
            viewModel.applyQuickAmounts(
                result = result,
                rechargeType = uiData.rechargeType,
                minAmountPre = viewModel.getMinAmount(),
                maxAmountPre = viewModel.getMaxAmount()
            )
            // Success is emitted last, after limits and quick amounts are in place.
            viewModel.byobLoadingEvents.emit(DataState.Success(result))
        }
    }
}
