/*
 * Applies a quick-amount response to the recharge view model for the current recharge type. It
 * stores the min and max limits, refreshes the quick amounts, then emits Success on
 * _byobLoadingFlow. On failure it emits Error, with a null message sent as an empty string.
 */
package app.recharge

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.network.genericapis.quickamount.response.QuickAmountResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class QuickAmountListener(
    private val viewModel: RechargeViewModel,
    private val uiData: RechargeUiData
) : QuickAmountRemoteDataSource.OnQuickAmountListener {

    override fun onQuickAmountFailure(error: String?) {
        viewModel.viewModelScope.launch {
            viewModel._byobLoadingFlow.emit(DataState.Error(error ?: ""))
        }
    }

    override fun onQuickAmountSuccess(result: QuickAmountResponse) {
        viewModel.viewModelScope.launch {
            val limits = viewModel.getMinMaxLimits(result, uiData.rechargeType)
            // -1 marks a missing bound. For example, limits of (-1, 5000) keep the old minAmount
            // and set only maxAmount and the second slot to 5000.
            if (limits.first != -1) {
                viewModel.minAmount = limits.first
                viewModel._amountLimits.update {
                    it.copy(first = viewModel.minAmount)
                }
            }
            if (limits.second != -1) {
                viewModel.maxAmount = limits.second
                viewModel._amountLimits.update {
                    it.copy(second = viewModel.maxAmount)
                }
            }
            // Runs after the limits are stored. Where a bound was -1, it receives the earlier
            // value.
            viewModel.updateQuickAmounts(
                dataResponse = result,
                activeTab = uiData.rechargeType,
                min = viewModel.minAmount,
                max = viewModel.maxAmount
            )
            // Emitted last, after the limits and quick amounts are updated.
            viewModel._byobLoadingFlow.emit(DataState.Success(result))
        }
    }
}
