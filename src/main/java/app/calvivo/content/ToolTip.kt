/*
 * Shows a tooltip icon that reveals a disclaimer message beside it once tapped. A saveable flag
 * starts false, and the icon's click handler sets it true. The row then recomposes to show the
 * text, capped at 50 scaled units of height. Nothing sets the flag back to false.
 */
package app.calvivo.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import dimens.DimensionResources
import app.ui.common.customClickable
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.R

@Composable
fun ToolTip(contentDescription: String="") {
    // rememberSaveable keeps the flag across configuration changes such as rotation, so a message
    // that has been revealed stays revealed.
    val isVisible = rememberSaveable { mutableStateOf(false) }

    Row(
        modifier = Modifier.fillMaxWidth().padding(start = DimensionResources.dimen(30), end = DimensionResources.dimen(20)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Icon Image
        Image(
            painter = painterResource(R.drawable.tootip_ic),
            contentDescription = null,
            modifier = Modifier
                .customClickable {
                    // A tap only reveals the message; it stays shown afterwards
                    if (!isVisible.value) isVisible.value = true
                }
                .semantics {
                    // "this." is needed because the parameter named contentDescription shadows the
                    // semantics property, and assigning to a parameter would not compile.
                    this.contentDescription = contentDescription
                }
        )
        CustomSpacer(width = 10)
        // The spacer is placed whether or not the flag is set, so the gap after the icon is 10
        // units both before and after the message appears.
        if (isVisible.value) {
            normalText(
                modifier = Modifier.heightIn(max = DimensionResources.dimen(50)),
                txt = stringResource(R.string.disclaimer_message_byob),
                textAlign = TextAlign.Start,
                textDirection = TextDirection.Content,
            )
        }
    }
}
