/*
 * Draws a centered one-row banner: a label from string resources, the jazzNumber in extra-bold
 * text, then a green tick, with a spacer above. The spacer and Row are emitted as siblings, so the
 * caller's layout decides how they stack.
 */
package app.ui.otherNetworkCards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import dimens.dimensionA
import dimens.dimensionB
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R

object OmnoInfoBanner {

    @Composable
    fun Content(jazzNumber: String?) {
        CustomSpacer(heightDp = 10)
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            normalText(text = stringResource(R.string.jazzcash_account))
            CustomSpacer(widthDp = 2)
            // A null jazzNumber becomes an empty string, so the label and tick still show with
            // nothing between them.
            customBoldText(
                text = jazzNumber ?: "", fontSize = 10.dimensionB(),
                fontWeight = FontWeight.ExtraBold
            )
            CustomSpacer(widthDp = 3)
            // A null contentDescription marks the tick as decorative, so screen readers skip it.
            Image(
                painter = painterResource(R.drawable.green_tick),
                contentDescription = null,
                modifier = Modifier
                    .width(23.dimensionA())
                    .height(22.dimensionA())
            )
        }
    }

}
