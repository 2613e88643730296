/*
 * Handles each OfferState of the unsubscribe flow. On success, it syncs the current tab list
 * through PrefUtils, stores the result in a copy of the list source and clears the shared Boolean.
 * It then shows either a confirmation dialog or the confirmation popup. On error, it resets the
 * view model, sets whichScreen false and shows a snackbar.
 */
package app.shop.content

import android.content.Context
import androidx.compose.runtime.MutableState
import app.dailyreward.events.OfferState
import app.offers.ListDataSource
import app.offers.UIDialogState
import app.popup.PopUpOpenCloseAndDataModel
import app.shop.packages.ShopPackagesViewModel
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.AppResources

internal class VasUnsubscribeResultCollector(
    private val state: MutableState<Boolean>,
    private val context: Context,
    private val listDataSource: ListDataSource,
    private val viewModel: ShopPackagesViewModel,
    private val dialogState: UIDialogState,
    private val popUpData: PopUpOpenCloseAndDataModel,
) : suspend (OfferState) -> Unit {
    override suspend operator fun invoke(value: OfferState) {
        when (value) {
            is OfferState.Empty -> {
                state.value = true
            }

            is OfferState.ApiSuccess -> {
                // The list is synced and handed to the view model before the Boolean is cleared,
                // so the flag keeps its previous value until the new list is stored.
                val list = PrefUtils.syncListInBackground(
                    context,
                    listDataSource.currentTabList
                )
                viewModel.setListDataSource(
                    listDataSource.copy(
                        currentTabList = list
                    )
                )
                state.value = false
                // The choice reads the action type from the view model's current popup flow, not
                // from the popUpData held here. A null action type makes equals return false and
                // takes the else branch.
                if (viewModel.getPopUpDataFlow().value.actionType.equals(
                        "unsubscribe",
                        ignoreCase = true
                    )
                ) {
                    val msg =
                        context.getString(AppResources.string.your_request_for_unsub_has_been)
                    viewModel.setDialogState(dialogState.copy(showDialog = true, msg = msg))
                } else {
                    viewModel.setPopUpData(
                        popUpData.copy(
                            showConfirmationScreen = true,
                            confirmModel = value.offerObject,
                            whichScreen = false
                        )
                    )
                }
            }

            is OfferState.Error -> {
                state.value = false
                // resetState runs before the popup is set, so the popup update with whichScreen
                // false is applied after the reset.
                viewModel.resetState()
                viewModel.setPopUpData(popUpData.copy(whichScreen = false))
                setSnackStateWithDefaults(
                    error = value.errorMessage,
                    snackBarColor = ColorPalette.errorSnackBarColor()
                )
            }
        }
    }
}
