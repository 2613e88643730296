/*
 * Shows a clickable card with a diagonal gradient, the widget heading in bold and the first
 * carousel item's description below it. If list or any step on the way to those texts is null,
 * each falls back to an empty string.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.common.customClickable
import app.ui.theme.ThemeColors
import dimens.Dimens

@Composable
fun DailyQuoteUi(
    list: WidgetMainResponseList?,
    onClick: () -> Unit
) {
    val brush = Brush.linearGradient(
        colors = listOf(ThemeColors.gradientStartColor(), ThemeColors.gradientEndColor())
    )

    // customClickable comes before background and padding, so a tap anywhere on the card, padding
    // included, calls onClick. Background comes before padding, so the gradient fills the padded
    // area too.
    Column(
        modifier = Modifier
            .customClickable { onClick() }
            .background(brush, RoundedCornerShape(Dimens.toDp(20)))
            .fillMaxWidth()
            .padding(
                start = Dimens.toDp(16),
                top = Dimens.toDp(16),
                end = Dimens.toDp(30),
                bottom = Dimens.toDp(40)
            ),
        horizontalAlignment = Alignment.Start,
    ) {
        CustomBoldText(
            text = list?.widgetHeading ?: "",
            textColor = Color.White,
            fontSize = Dimens.toSp(12)
        )

        CustomSpacer(heightSpace = 15)

        // Only the first carousel entry is shown; an empty list gives an empty text.
        customNormalText(
            modifier = Modifier,
            text = list?.carouselWidgetList?.firstOrNull()?.description ?: "",
            textColor = Color.White,
            textAlign = TextAlign.Start,
        )
    }
}
