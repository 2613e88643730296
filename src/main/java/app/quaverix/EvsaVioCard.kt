/*
 * Renders a full-width gradient card for jazz tunes, with a bold title and an optional subtitle on
 * the left and a white button on the right. The button's label and its click result both depend on
 * paid. The composable holds no state of its own and reports the chosen action through
 * onSubUnSubClick as "subscribe" or "unsubscribe".
 */
package app.quaverix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.resources.RbtKeys
import dimens.scaledDp
import dimens.scaledSp
import app.ui.theme.ColorPalette
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.AppResources

@Composable
fun EvsaVioCard(onSubUnSubClick: (String) -> Unit, subtitle: String? = null, paid: String? = null) {
    val context = LocalContext.current
    // Colors are read from the palette at composition time and run horizontally from the start
    // color to the end color.
    val gradient = Brush.horizontalGradient(listOf(ColorPalette.gradientStart(), ColorPalette.gradientEnd()))

    // The container color is transparent so the gradient drawn by the background modifier shows
    // through. Padding comes before background, so the gradient is inset 20 scaled dp on each
    // side.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.scaledDp)
            .background(gradient, shape = RoundedCornerShape(20.scaledDp)),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.scaledDp, vertical = 15.scaledDp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                customBoldText(
                    text = stringResource(id = AppResources.string.jazz_tunes_lbl),
                    color = Color.White
                )
                // The subtitle text is emitted only when subtitle is non-null.
                subtitle?.let { normalText(text = it, fontSize = 14.scaledSp, color = Color.White) }
            }
            // The match ignores case and accepts null. "Subscribe" or "SUBSCRIBE" picks the
            // subscribe label, while null or any other value, such as "paid", picks the
            // unsubscribe label.
            val buttonText = if (paid.equals("subscribe", true))
                context.getString(AppResources.string.subscribe_button)
            else
                context.getString(AppResources.string.unsubscribe_button)

            // onClick repeats the label's test at tap time, so the reported action follows the
            // same rule as the label.
            Button(
                onClick = {
                    if (paid.equals("subscribe", true)) onSubUnSubClick("subscribe")
                    else onSubUnSubClick("unsubscribe")
                },
                modifier = Modifier.semantics {
                    contentDescription = RbtKeys.getRbtTopCardSubUnsubButton()
                },
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
            ) {
                // When paid is null the button shows no label, yet a tap still reports
                // "unsubscribe".
                if (paid != null)
                    customBoldText(text = buttonText, color = Color.Black)
            }
        }
    }
}
