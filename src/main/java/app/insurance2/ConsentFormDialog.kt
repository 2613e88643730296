/*
 * Shows an insurance consent form in a bottom sheet while the dialog data's showConsentFormDialog
 * flag is true, and logs screen-view and consent-form analytics events while it is shown. The
 * public composable checks the flag and wraps the private content in the sheet. The content lays
 * out a back toolbar, the item's deeplinkParams text in a fixed-height scrolling box, and an agree
 * button. Back and agree only invoke the caller's callbacks; nothing here clears the flag.
 */
package app.insurance2

import app.analytics.AppConfig
import app.analytics.AppTexts
import app.insurance.InsuranceDialogData
import app.presentation.components.RoundedGradientButton
import app.ui.common.customClickable
import app.ui.common.logInsuranceConsentFormViewEvents
import app.ui.common.logScreenViewEvent
import app.ui.common.mirrorForRtl
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import dimens.DimensionResources
import ui.dialog.CustomBottomSheetDialog

@Composable
fun ConsentFormDialog(insuranceDialogData: InsuranceDialogData, onItemSelected: (TilesListItem)-> Unit = {},onBackClick:()->Unit = {}){
    if (insuranceDialogData.showConsentFormDialog){
        CustomBottomSheetDialog(horizontalPadding = 20) {
            ConsentFormContent(insuranceDialogData,onItemSelected,onBackClick)
        }
        // These log calls run during composition, so they fire again on each recomposition of this
        // branch while the flag stays true.
        logScreenViewEvent(AppConfig.StepIcons.consentFormScreenName())
        logInsuranceConsentFormViewEvents(AppTexts.consentFormEventName() ,insuranceDialogData.insuranceItem)
    }
}

@Composable
private fun ConsentFormContent(insuranceDialogData: InsuranceDialogData,
                               onItemSelected: (TilesListItem)-> Unit,onBackClick:()->Unit){
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // toolbar
        Box(modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(R.drawable.ic_back_black),
                contentDescription = null,
                modifier = Modifier.customClickable {
                    // The back icon calls onBackClick and nothing else, so closing the sheet is
                    // left to the caller.
                    onBackClick()
                }.align(Alignment.CenterStart).mirrorForRtl()
            )
            customBoldText(title = stringResource(R.string.consent_form),
                titleColor = ColorPalette.primaryTextColor(),
                size = DimensionResources.toSp(22),
                modifier = Modifier.align(Alignment.Center))
        }
        CustomSpacer(height = 20)
        // content
        insuranceDialogData.insuranceItem?.deeplinkParams?.let {
            // The height is fixed at 240, and verticalScroll lets longer text scroll inside this
            // box instead of growing the sheet.
            normalText(title = it, titleColor = Color.Black, size = DimensionResources.toSp(12),
                modifier = Modifier.height(DimensionResources.toDp(240)).fillMaxWidth()
                    .padding(DimensionResources.toDp(10)).verticalScroll(rememberScrollState()))
        }


        //button
        CustomSpacer(height = 20)
        // A tap forwards the item to onItemSelected only when insuranceItem is non-null; otherwise
        // the tap does nothing.
        RoundedGradientButton(
            outline = true, btnTxt = "I Agree", onClick = {
                insuranceDialogData.insuranceItem?.let {
                    onItemSelected(it)
                }
        })
    }
}
