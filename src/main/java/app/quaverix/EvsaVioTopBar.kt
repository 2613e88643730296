/*
 * Draws a full-width bar with a back icon followed by a fixed text label. Tapping the icon runs
 * the caller's onBackClick through debouncedClickable, and the caller's contentDescription and
 * testTag reach the icon and the label for accessibility and test lookup.
 */
package app.quaverix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.galbenia.jazzworld.presentation.utils.debouncedClickable
import app.ui.common.mirrorForRtl
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp

@Composable
fun EvsaVioTobBar(
    onBackClick: () -> Unit = {},
    testTag: String = "",
    contentDescription: String = "",

    ) {
    // Items are centred vertically and packed from the start edge, with 20 scaled dp of inset on
    // each side.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = scaledDp(20)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_back_black),
            contentDescription = contentDescription,
            modifier = Modifier
                .debouncedClickable { onBackClick() }
                .mirrorForRtl()
                .semantics {
                    // The description is set here as well as through the Image parameter, so both
                    // carry the same caller-supplied text.
                    this.contentDescription = contentDescription
                }
        )

        CustomSpacer(w = 2)

        // The label comes from a fixed string resource rather than a parameter, so every caller
        // shows the same title.
        normalText(
            text = stringResource(id = R.string.jazz_tunes_lbl),
            fontSize = scaledSp(14),
            fontWeight = FontWeight.Normal,
            textTestTag = testTag,
        )
    }
}
