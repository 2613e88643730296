/*
 * Shows one centered, full-width line of text from a string resource, formatted with jazzNumber,
 * in the palette's text color with horizontal padding.
 */
package app.ui.otherNetworkCards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import dimens.dimensionA
import app.ui.theme.ColorPalette
import app.widgets.normalText
import com.galbenia.jazzworld.R

object OmnoOtpCodeView {
    @Composable
    fun Content(jazzNumber: String) {
        // stringResource passes jazzNumber as the format argument, so it appears wherever the
        // resource text places its placeholder.
        normalText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dimensionA()),
            text = stringResource(
                R.string.please_enter_the_4_digit_code_sent_to_to_verify_your_account,
                jazzNumber
            ), color = ColorPalette.textColor, textAlign = TextAlign.Center
        )
    }
}
