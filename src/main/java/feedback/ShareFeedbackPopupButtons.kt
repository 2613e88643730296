/*
 * Renders the popup's two stacked, equally sized buttons: a gradient primary button that calls
 * onPrimaryAction and a flat secondary button that calls onDismissRequest. Titles come from the
 * data when present, otherwise from localized try-again and close strings, and are upper-cased.
 */
package feedback

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.AppResources
import dimens.DimensionResources
import java.util.Locale

@Composable
fun ShareFeedbackPopupButtons(
    data: ShareFeedbackPopupData?,
    onDismissRequest: () -> Unit,
    onPrimaryAction:()-> Unit = {}
) {

    // Upper-casing with Locale.ENGLISH makes the case mapping independent of the device language,
    // e.g. "retry" always becomes "RETRY".
    var primaryButtonTitle = (data?.firstButtonTitle ?: stringResource(AppResources.string.try_again)).uppercase(Locale.ENGLISH)
    // A null data or a null secondButtonTitle both fall back to the close string.
    val secondaryButtonTitle = data?.secondButtonTitle?.uppercase(Locale.ENGLISH) ?: stringResource(AppResources.string.close).uppercase()

    roundedGradiantButtonCustom(
        modifier = Modifier
            .width(DimensionResources.dp(246))
            .height(DimensionResources.dp(40)),
        onClick = { onPrimaryAction() },
        title = primaryButtonTitle,
        fontWeight = FontWeight.ExtraBold
    )

    CustomSpacer(height = 10)
    roundedGradiantButtonCustom(
        modifier = Modifier
            .width(DimensionResources.dp(246))
            .height(DimensionResources.dp(40)),
        title = secondaryButtonTitle,
        isGradient = false,
        backgroundColor = ColorPalette.buttonColor(),
        onClick = { onDismissRequest() },
        textSize = DimensionResources.sp(13),
        fontWeight = FontWeight.ExtraBold
    )
}
