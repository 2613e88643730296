/*
 * Defines the subscribe button label for the local magic bundle screen as a RowScope composable
 * lambda, created once as a property of the object.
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
 * Holds the composable lambdas used by the local magic bundle screen.
 */
object LocalMagicBundleSingletons {
    /**
     * Matches the international bundle's label except for its smaller 12 sp font; it keeps the 100
     * dp minimum width and the packages subscribe test tag.
     */
    val subscribeButtonContent: @Composable RowScope.() -> Unit = {
        customMediumText(
            modifier = Modifier.widthIn(min = dp(100)),
            text = stringResource(R.string.subscribe_button),
            fontSize = sp(12),
            color = subscribeButtonColor(),
            fontFamily = FontFamily(Font(R.font.poppins_medium)),
            textTestTag = ShopIds.getPackagesSubscribeText(),
        )
    }
}
