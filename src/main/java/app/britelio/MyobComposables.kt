/*
 * Holds a shared composable for the subscribe button's content. It draws the localized subscribe
 * label at 12 sp in the theme's button text colour, on one line because softWrap is off, and tags
 * it with the id from BundleIds.
 */
package app.britelio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.BundleIds
import app.ui.theme.ColorPalette
import app.widgets.normalText
import com.galbenia.jazzworld.R
import dimens.textSizeSp

object MyobComposables {

    // Label shown inside the bundle card's subscribe button.
    val buttonContentLambda: @Composable RowScope.() -> Unit = {
        normalText(
            text = stringResource(R.string.subscribe),
            fontSize = textSizeSp(12),
            color = ColorPalette.buttonTextColor(),
            softWrap = false,
            tag = BundleIds.getBundleCardSubscribeButton(),
        )
    }

}
