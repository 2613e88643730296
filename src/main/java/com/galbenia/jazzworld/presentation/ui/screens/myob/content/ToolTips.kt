/*
 * Shows a tooltip icon that toggles a disclaimer message beside it when tapped. Visibility is held
 * in one remembered boolean that starts false, so the text is hidden when the composable first
 * appears and each tap flips it. The flag lives only as long as this composable stays in the
 * composition.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import com.galbenia.jazzworld.R
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import dimens.Dimens

@Composable
fun ToolTip(semanticsTag: String = "") {
    // remember keeps the flag across recompositions; without it, every recomposition would reset
    // the tooltip to hidden.
    val showToolTip = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(
            start = Dimens.dp(30),
            end = Dimens.dp(20)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The image passes no contentDescription of its own; the semantics modifier below sets the
        // accessibility label from semanticsTag instead.
        Image(
            painter = painterResource(R.drawable.tootip_ic),
            contentDescription = null,
            modifier = Modifier
                .clickable {
                    // This line toggles the flag rather than setting it, so a second tap hides the
                    // text again.
                    showToolTip.value = !showToolTip.value
                }
                .semantics { contentDescription = semanticsTag }
        )
        // The spacer stays in the row even while the text is hidden, so a 10-unit gap always
        // follows the icon.
        CustomSpacer(width = 10)
        if (showToolTip.value) {
            // This text is composed only while the flag is true, and its height is capped at
            // Dimens.dp(50).
            customNormalText(
                text = stringResource(R.string.disclaimer_message_byob),
                modifier = Modifier.heightIn(max = Dimens.dp(50)),
                textAlign = TextAlign.Start,
                textDirection = TextDirection.Content
            )
        }
    }
}
