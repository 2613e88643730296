/*
 * Draws whichever of three popups the given AdvancePopupData marks as shown. Each is checked on
 * its own, so several can appear together; a null entry or show set to false draws nothing for
 * that popup.
 */
package app.symebex.dashboard

import androidx.compose.runtime.Composable
import app.advance.popup.AdvancePopupData
import app.balance.model.TryAgainPopupUi
import symebex.dialogs.EligibilityCheckPopup
import lowbalance.LowBalancePopup

@Composable
fun SymeBexPopup(
    symeBexPopUpUpdateModel: AdvancePopupData,
    onDetailsAction: () -> Unit = {},
    onDismissRequest: () -> Unit
){
    //Not Eligible Popup
    symeBexPopUpUpdateModel.notEligiblePopup?.let {
        if(it.show){
            EligibilityCheckPopup(it){
                onDismissRequest()
            }
        }
    }
    //LoanAvail Popup
    symeBexPopUpUpdateModel.loanAvailPopup?.let {
        // Only the low-balance popup's first action reaches onDetailsAction; dismissing it goes to
        // onDismissRequest.
        if(it.show){
            LowBalancePopup(
                it.lowBalancePopupData,
                onDismissRequest = {
                    onDismissRequest()
                },
                firstAction = {
                    onDetailsAction()
                }
            )
        }
    }

    //Try Again Popup
    symeBexPopUpUpdateModel.tryAgainPopup?.let {
        // Both try-again actions only close the popup through onDismissRequest.
        if(it.show){
            TryAgainPopupUi(
                it.tryAgainPopupData,
                firstAction = {
                    onDismissRequest()
                },
                secondAction = {
                    onDismissRequest()
                },
                true
            )
        }
    }
}
