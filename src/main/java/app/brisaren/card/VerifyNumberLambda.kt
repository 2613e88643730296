package app.brisaren.card

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.dailyreward.events.VerifyNumberState
import app.shop.packages.ShopPackagesViewModel
import app.widgets.setSnackStateWithDefaults
import app.ui.theme.errorSnackBarColor
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel

/**
 * A lambda function to handle the verification of a number and update the UI accordingly.
 *
 * @param loadingState State to track the loading status of the verification.
 * @param viewModel ViewModel to update popup states.
 * @param request The current state of the popup and its data.
 * @param numberState State to hold the user's entered number.
 *
 */
class VerifyNumberLambda(
    private val loadingState: MutableState<Boolean>,
    private val viewModel: ShopPackagesViewModel,
    private val request: OmnoPopUpOpenCloseAndDataModel,
    private val numberState: State<String>
) : suspend (VerifyNumberState) -> Unit {
    /**
     * Maps each verification state to the loading flag, popup state and snackbar. Idle changes
     * nothing, so a previous loading value stays as it was.
     */
    override suspend fun invoke(result: VerifyNumberState) {
        when (result) {
            is VerifyNumberState.Idle -> {}
            is VerifyNumberState.Loading -> {
                loadingState.value = true
            }
            is VerifyNumberState.Success -> {
                // The flag is cleared before the popup update so the spinner stops even when the
                // card switches at once.
                loadingState.value = false
                val number = getEnteredNumber(numberState)

                // Swaps the add-number card for the offers card in one update, carrying the
                // entered number and the verify response; the other popup fields are kept from the
                // request.
                viewModel.updateOmnoPopUp(
                    request.copy(
                        addNumberCard = false,
                        offersCard = true,
                        addedNumber = number,
                        verifyResponse = result.response
                    )
                )
            }

            is VerifyNumberState.Error -> {
                // On error the popup stays on the add-number card, so the user can correct the
                // number and retry.
                setSnackStateWithDefaults(message = result.errorMessage, color = errorSnackBarColor())
                loadingState.value = false
            }
        }
    }
}
