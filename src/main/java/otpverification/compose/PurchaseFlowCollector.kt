/*
 * Feeds each event from the shop view model's purchase flow into one PurchaseStateCollector built
 * from the held values.
 */
package otpverification.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel

class PurchaseFlowCollector(
    private val viewModel: ShopViewModel,
    private val isLoading: MutableState<Boolean>,
    private val popupData: OmnoPopUpOpenCloseAndDataModel,
    private val context: Context
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished handler when a newer event arrives, and this call
        // suspends for as long as collection runs.
        viewModel.omnoPurchaseEventFlow.collectLatest(
            PurchaseStateCollector(isLoading, viewModel, popupData, context)::invoke
        )
    }
}
