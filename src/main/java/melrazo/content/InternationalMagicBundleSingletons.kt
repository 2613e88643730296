/*
 * Defines composable lambdas shared by the international magic bundle screen: an empty placeholder
 * and the subscribe button label, each created once as a property of the object.
 */
package melrazo.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.resources.ShopIds
import app.ui.theme.subscribeButtonColor
import app.widgets.customMediumText
import com.galbenia.jazzworld.R
import dimens.dp
import dimens.sp

/**
 * Holds the composable lambdas used by the international magic bundle screen.
 */
object InternationalMagicBundleSingletons {
    /**
     * Draws nothing, for slots that need a composable but have no content.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * Shows the localized subscribe label in Poppins Medium at 14 sp, at least 100 dp wide, with
     * the packages subscribe test tag.
     */
    val subscribeButtonContent: @Composable RowScope.() -> Unit = {
        customMediumText(
            modifier = Modifier.widthIn(min = dp(100)),
            text = stringResource(R.string.subscribe_button),
            fontSize = sp(14),
            color = subscribeButtonColor(),
            fontFamily = FontFamily(Font(R.font.poppins_medium)),
            textTestTag = ShopIds.getPackagesSubscribeText(),
        )
    }
}
