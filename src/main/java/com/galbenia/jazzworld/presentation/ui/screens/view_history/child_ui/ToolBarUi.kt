/*
 * Draws a white toolbar row with a back icon, a bold title and a download icon. Each icon forwards
 * its click to a caller-supplied lambda, and each element exposes a caller-supplied accessibility
 * label. Colours, icons and text size are fixed; only the modifier, title, handlers and labels
 * vary.
 */
package com.galbenia.jazzworld.presentation.ui.screens.view_history.child_ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.utils.mirrorForRtl
import com.galbenia.jazzworld.presentation.utils.safeClickable
import dimens.Dimens

@Composable
fun ToolBarUi(
    modifier: Modifier = Modifier,
    onBacPressed: () -> Unit = {},
    onDownloadClick: () -> Unit = {},
    title: String = "",
    semanticTagBackIcon: String = "",
    semanticTagTitle: String = "",
    semanticTagDownloadIcon: String = ""
) {
    // The caller's modifier is applied only to the row. SpaceBetween pins the two icons to the
    // edges with the title between them.
    Row(
        modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_back_black),
            modifier = Modifier
                .safeClickable {
                    onBacPressed()
                }
                .mirrorForRtl()
                .semantics {
                    // The same label goes into the semantics block and the Icon's
                    // contentDescription parameter.
                    contentDescription = semanticTagBackIcon
                },
            contentDescription = semanticTagBackIcon,
            tint = Color.White
        )

        CustomBoldText(
            text = title,
            modifier = Modifier.semantics {
                contentDescription = semanticTagTitle
            },
            fontSize = Dimens.textSize(17),
            color = Color.White
        )

        Icon(
            painter = painterResource(id = R.drawable.download_ic),
            modifier = Modifier
                .safeClickable {
                    // No download logic lives here; what happens on click depends entirely on the
                    // caller's lambda.
                    onDownloadClick()
                }
                .semantics {
                    contentDescription = semanticTagDownloadIcon
                },
            contentDescription = semanticTagDownloadIcon,
            tint = Color.White
        )

    }
}
