/*
 * Shows the restore check-in prompt as a dialog: a white title and description, then three
 * full-width buttons to pay from mobile balance, watch ads or cancel, with an OR divider between
 * the first two. RestoreCheckInDialog hands onDismiss to the dialog wrapper and passes the three
 * button callbacks to the private content builder. That builder forwards each callback unchanged
 * to its button, so the caller owns every action, including closing the dialog. The content is a
 * ColumnScope extension, so it can only be placed inside the wrapper's column-scoped content
 * lambda.
 */
package app.checkin.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dranotec.components.DranoTecDialogWrapper
import dranotec.components.DranoTecOrDivider
import dimens.DimensionResources

@Composable
fun RestoreCheckInDialog(
    onPayToRestoreClick: () -> Unit,
    onWatchAdsClick: () -> Unit,
    onCancelClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // onDismiss goes only to the wrapper, while Cancel reports through its own onCancelClick, so
    // the caller can tell a dismiss from a cancel and must close the dialog in both cases.
    DranoTecDialogWrapper(onDismiss = onDismiss, content = {
        restoreCheckInDialogContent(
            onPayToRestoreClick = onPayToRestoreClick,
            onWatchAdsClick = onWatchAdsClick,
            onCancelClick = onCancelClick
        )
    })
}

/**
 * Title and description are emitted straight into the receiver column and span its full width;
 * only the buttons are grouped in an inner column with 5 side padding.
 */
@Composable
private fun ColumnScope.restoreCheckInDialogContent(
    onPayToRestoreClick: () -> Unit,
    onWatchAdsClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    customBoldText(
        text = stringResource(R.string.restore_check_in_title),
        fontSize = DimensionResources.sp(value = 21),
        fontColor = Color.White,
        textAlign = TextAlign.Center,
        fontFamily = FontFamily(Font(R.font.poppins_bold)), modifier = Modifier.fillMaxWidth()
    )
    CustomSpacer(height = 12)
    normalText(
        text = stringResource(R.string.restore_check_in_description),
        fontSize = DimensionResources.sp(value = 10),
        fontColor = Color.White,
        textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth()
    )

    Column(
        modifier = Modifier.padding(horizontal = DimensionResources.dp(value = 5)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 24)

        // Labelled with the mobile balance string; the test tags on this button and the two below
        // are what UI tests use to find them.
        roundedGradiantButtonCustom(
            customModifier = Modifier
                .fillMaxWidth(),
            title = stringResource(R.string.mobile_balance_caps),
            shouldCenter = false,
            onButtonClick = onPayToRestoreClick,
            borderColors = Color.Transparent,
            buttonBackgroundColor = Color.White,
            titleColors = Color.Black,
            titleFontSize = DimensionResources.sp(value = 14),
            titleFontWeight = FontWeight.Bold,
            testTag = "daily-check-in-pay-to-restore"
        )
        CustomSpacer(height = 16)
        DranoTecOrDivider(
            text = stringResource(R.string.or_divider)
        )
        CustomSpacer(height = 16)
        // Unlike the other two buttons, this one sets no colors and passes textSize rather than
        // titleFontSize, so its look comes from the widget's defaults; Kotlin's uppercase() is
        // locale-independent, so the label converts the same on every device.
        roundedGradiantButtonCustom(
            customModifier = Modifier
                .fillMaxWidth(),
            title = stringResource(R.string.watch_ads).uppercase(),
            onButtonClick = onWatchAdsClick,
            textSize = DimensionResources.sp(value = 14),
            testTag = "daily-check-in-watch-ads"
        )
        CustomSpacer(height = 16)
        roundedGradiantButtonCustom(
            customModifier = Modifier
                .fillMaxWidth()
                .height(DimensionResources.dp(value = 40)),
            title = stringResource(R.string.cancel_capital),
            shouldCenter = false,
            onButtonClick = onCancelClick,
            buttonBackgroundColor = Color.Transparent,
            titleColors = Color.White,
            borderColors = Color.White,
            titleFontWeight = FontWeight.Bold,
            titleFontSize = DimensionResources.sp(value = 14),
            testTag = "daily-check-in-restore-cancel"
        )
    }
}
