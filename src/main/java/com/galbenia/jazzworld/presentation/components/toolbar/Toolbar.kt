/*
 * Draws a fixed-height top bar with a back icon at its start edge and a bold title centred across
 * the full width. The icon and the title share one color, and the caller's onBack runs when the
 * icon is tapped.
 */
package com.galbenia.jazzworld.presentation.components.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.galbenia.jazzworld.presentation.utils.decorate
import com.galbenia.jazzworld.presentation.utils.onTap
import dimens.Dimens

@Composable
fun CustomToolbar(
    modifier: Modifier = Modifier,
    title: String,
    onBack: () -> Unit,
    color: Color = Color.Black,
    horizontalPadding: Int = 10,
    semanticsText:String="",
    semanticsIcn:String=""
) {
    // A Box lets the icon and title overlap, so the title centres on the whole bar rather than on
    // the space after the icon; the default horizontalPadding of 10 gives Dimens.dp(10) on each
    // side.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.dp(horizontalPadding)).height(Dimens.dp(55))
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_back_black),
            contentDescription = "back",
            modifier = Modifier.align(Alignment.CenterStart).onTap { onBack() }.decorate().semantics {
                contentDescription = semanticsIcn
            },
            tint = color
        )
        // The title uses the same color as the icon, and semanticsText is passed through as its
        // semanticsId.
        CustomBoldText(
            modifier = Modifier
                .align(Alignment.Center), text = title,
            fontSize = Dimens.sp(14),
            textColor = color, semanticsId=semanticsText
        )
    }
}
