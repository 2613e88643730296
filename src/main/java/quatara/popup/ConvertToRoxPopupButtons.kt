/*
 * Stacks two fixed-size gradient buttons vertically, convert above cancel, separated by a spacer.
 * Each tap only forwards to its callback, so the caller owns conversion and dismissal.
 */
package quatara.popup

import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.roundedGradiantButtonCustom

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.galbenia.jazzworld.R

import dimens.scaledDp
import dimens.scaledSp

/**
 * Renders the convert and cancel buttons of the Convert To ROX popup.
 */
@Composable
fun ConvertToRoxPopupButtons(
    dataModel: RoxPopupsDataModel?,
    onDismissRequest: () -> Unit,
    onConvertToRoxRequest: () -> Unit,
    isEnabled: Boolean = false,
    convertContentDescription: String = "",
    cancelContentDescription: String = "",
    ) {
    // Both buttons use a 246 by 40 scaled size and 13 scaled-sp extra-bold text. Only this one
    // receives isEnabled, whose default here is false.
    roundedGradiantButtonCustom(
        modifier = Modifier
            .width(scaledDp(246))
            .height(scaledDp(40)),
        name = stringResource(id = R.string.convert_to_rox_button_title),
        isEnabled = isEnabled,
        onSubmitRequest = {
            onConvertToRoxRequest()
        },
        fontWeight = FontWeight.ExtraBold,
        textFontSize = scaledSp(13),
        contentDescription = convertContentDescription,
    )
    // Gap of 15 between the buttons, in whatever unit CustomSpacer applies.
    CustomSpacer(height = 15)
    // The cancel button styles its text through the btn-prefixed parameters, turns the stroke off
    // and uses the palette's secondary gradient. It passes no isEnabled, so the helper's own
    // default applies.
    roundedGradiantButtonCustom(
        modifier = Modifier
            .width(scaledDp(246))
            .height(scaledDp(40)),
        name = stringResource(id = R.string.cancel_buysim_btn_lbl),
        isStrokeRequired = false,
        onSubmitRequest = {
            onDismissRequest()
        },
        btnGradientColor = ColorPalette.secondaryButtonColor(),
        btnFontWeight = FontWeight.ExtraBold,
        btnTextFontSize = scaledSp(13),
        contentDescription = cancelContentDescription,
    )
}
