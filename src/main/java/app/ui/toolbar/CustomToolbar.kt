/*
 * Draws a fixed-height toolbar with a back icon at the start edge and a bold title centered over
 * the row. Both use the same tint color, and tapping the icon calls onBack.
 */
package app.ui.toolbar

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

import app.ui.common.customClickable
import app.ui.common.mirrorForRtl
import dimens.dimen
import dimens.dimenSp
import app.widgets.customBoldText

import com.galbenia.jazzworld.R

/**
 * The subtitle and contentDescription parameters default to empty strings.
 */
@Composable
fun CustomToolbar(
    modifier: Modifier = Modifier,
    title: String,
    onBack: () -> Unit,
    color: Color = Color.Black,
    horizontalPadding: Int = 10,
    subtitle: String = "",
    contentDescription: String = ""
) {

    // The Box stacks its children, so the title is centered across the full padded width rather
    // than the space beside the icon.
    Box(
        modifier
            .fillMaxWidth()
            .padding(horizontal = dimen(horizontalPadding))
            .height(dimen(55)),
        contentAlignment = Alignment.TopStart
    ) {
        // CenterStart puts the icon on the left in left-to-right layouts and on the right in
        // right-to-left ones.
        Icon(
            painter = painterResource(R.drawable.ic_back_black),
            contentDescription = "back",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .customClickable { onBack() }
                .mirrorForRtl()
                .semantics { this.contentDescription = contentDescription },
            tint = color
        )
        // The title size goes through dimenSp, and an empty subtitle is passed on unchanged.
        customBoldText(
            modifier = Modifier.align(Alignment.Center),
            text = title,
            size = dimenSp(14),
            color = color,
            subTitle = subtitle
        )

    }
}
