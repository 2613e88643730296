/*
 * Holds one shared row-scoped composable for a button label that shows the localized buy string.
 * The label uses the poppins_medium font at scaled text size 12 and the palette's button text
 * color, and the same lambda instance is reused by every caller.
 */
package gallaVio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import app.ui.theme.ColorPalette
import app.widgets.customMediumText
import com.galbenia.jazzworld.R
import dimens.scaledTextSize

internal object SingleOmnoOfferUiSingletons {
    val buttonLabelLambda: @Composable RowScope.() -> Unit = {
        customMediumText(
            text = stringResource(id = R.string.buy),
            fontSize = scaledTextSize(12),
            color = ColorPalette.buttonTextColor(),
            fontAsset = FontFamily(Font(R.font.poppins_medium)),
        )
    }
}
