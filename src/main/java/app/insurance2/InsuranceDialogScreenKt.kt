/*
 * Shows the insurance dialog and the consent form dialog and sends each of their callbacks to a
 * helper that emits an updated copy of InsuranceDialogData through onInsurance, so the caller
 * holds the dialog state. Clicking a tile opens the consent form with that tile selected. Agreeing
 * hides the insurance dialog, and cancelling hides only the consent form. Generating an OTP hides
 * both dialogs and hands the tile, with its URL extended, to onAgreeButtonClick.
 */
package app.insurance2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.analytics.AnalyticsLogger
import app.insurance.InsuranceDialogData
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager

@Composable
fun InsuranceScreen(
    insuranceDialogData: InsuranceDialogData,
    onAgreeButtonClick: (TilesListItem) -> Unit,
    onInsurance: (data: InsuranceDialogData) -> Unit
) {
    // The context is read here in composable scope because the OTP helper runs later from a plain
    // callback and needs it to look up user data.
    val context = LocalContext.current
    InsuranceDialog(
        insuranceDialogData = insuranceDialogData,
        onTileClicked = {
            onTileClicked(onInsurance, insuranceDialogData, it)
        },
        onAgreeClicked = {
            onAgreeClicked(onInsurance, insuranceDialogData)
        }
    )
    consentFormDialog(insuranceDialogData, onGenerateOtpTileClicked = {
        onGenerateOtpTileClicked(
            onInsurance,
            insuranceDialogData,
            context,
            onAgreeButtonClick,
            it
        )
    }, onCancelClicked = {
        onCancelClicked(onInsurance, insuranceDialogData)
    })
}

private fun onCancelClicked(
    onInsurance: (data: InsuranceDialogData) -> Unit,
    insuranceDialogData: InsuranceDialogData
) {
    // Only the consent form flag changes, so the insurance dialog keeps whatever visibility it
    // had.
    onInsurance(
        insuranceDialogData.copy(
            showConsentFormDialog = false,
        )
    )

}

// Closes both dialogs and passes on the tile with its OTP link for the user's number
private fun onGenerateOtpTileClicked(
    onInsurance: (data: InsuranceDialogData) -> Unit,
    insuranceDialogData: InsuranceDialogData,
    context: Context,
    onAgreeButtonClick: (TilesListItem) -> Unit,
    it: TilesListItem
) {
    // The state update is emitted before the tile is forwarded, so the dialogs are already flagged
    // closed when onAgreeButtonClick runs.
    onInsurance(
        insuranceDialogData.copy(
            showInsuranceDialog = false,
            showConsentFormDialog = false,
        )
    )
    // With no user data the msisdn is empty, and the URL then ends in "msisdn=" with no value.
    val msisdn = DataManager.getInstance().getUserData(context)?.msisdn ?: ""
    // The suffix is appended with no separator, so a webUrl of "base/" becomes
    // "base/generate-otp?msisdn=" followed by the number.
    onAgreeButtonClick(it.copy(webUrl = it.webUrl + "generate-otp?msisdn=" + msisdn))
}

private fun onAgreeClicked(
    onInsurance: (data: InsuranceDialogData) -> Unit,
    insuranceDialogData: InsuranceDialogData
) {
    onInsurance(
        insuranceDialogData.copy(
            showInsuranceDialog = false
        )
    )
}

private fun onTileClicked(
    onInsurance: (data: InsuranceDialogData) -> Unit,
    insuranceDialogData: InsuranceDialogData,
    data: TilesListItem
) {
    onInsurance(
        insuranceDialogData.copy(
            showConsentFormDialog = true,
            selectedTile = data
        )
    )

    // The analytics event is logged after the consent form state is emitted, using the tile's name
    // and deeplink identifier.
    AnalyticsLogger.logAmountEvent(data.tileName, data.deeplinkIdentifier)

}
