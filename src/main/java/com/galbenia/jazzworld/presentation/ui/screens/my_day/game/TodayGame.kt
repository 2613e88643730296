/*
 * Renders a tappable game card. It is a gradient-filled rounded column holding a heading row, a
 * fixed 200dp grid area whose lines come from DrawInnerLines, and a right-aligned play button. The
 * only data read from the widget is its heading text. The card surface and the button both invoke
 * the same onGameClick callback passed in by the caller.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.game

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import app.ui.common.customClickable
import app.ui.theme.ThemeColors
import fonts.AppFonts
import dimens.Dimens

/**
 * A null widget still renders the card, with an empty heading. The default no-op callback makes
 * taps do nothing when the caller supplies none.
 */
@Composable
fun TodayGame(
    widget: WidgetMainResponseList?,
    onGameClick: () -> Unit = {}
) {
    // With no explicit start or end offsets, Compose's linearGradient runs from the top-left to
    // the bottom-right of whatever area it fills. Here that is the card's full rounded background.
    val brush = Brush.linearGradient(
        listOf(
            ThemeColors.gradientStart,
            ThemeColors.gradientEnd
        )
    )

    // The click modifier comes before background and padding, so the touch target covers the whole
    // card including its padding. The background is applied before padding, so the gradient also
    // fills the padded margin rather than only the content area.
    Column(
        modifier = Modifier
            .customClickable { onGameClick() }
            .background(brush = brush, shape = RoundedCornerShape(Dimens.dp(18)))
            .fillMaxWidth()
            .padding(
                start = Dimens.dp(20),
                top = Dimens.dp(10),
                end = Dimens.dp(25),
                bottom = Dimens.dp(20)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Heading row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This inner column keeps the dynamic heading above the fixed game title, both
            // left-aligned. SpaceBetween on the row pushes the image to the far right.
            Column(
                horizontalAlignment = Alignment.Start,
            ) {
                // softWrap is false, so a long heading stays on a single line instead of wrapping
                // and growing the row's height.
                CustomBoldText(
                    text = widget?.widgetHeading ?: "",
                    fontSize = Dimens.sp(11),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    softWrap = false
                )

                CustomBoldText(
                    text = stringResource(id = R.string.tik_tak_toe),
                    fontSize = Dimens.sp(14),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    softWrap = false
                )
            }

            // The row's height comes from the image's 53-unit size. The offset only moves where
            // the image is drawn, 10 units lower, so it can overlap the spacer below without
            // shifting any layout.
            Image(
                painter = painterResource(id = R.drawable.game_ic),
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.dp(53))
                    .offset(y = Dimens.dp(10))
            )
        }

        // Spacer
        CustomSpacer(height = 15)

        // Tic Tac Toe Grid
        Box(
            modifier = Modifier
                .size(200.dp)
                .background(Color.Transparent, shape = MaterialTheme.shapes.medium),
            contentAlignment = Alignment.TopStart
        ) {
            // Grid Lines
            DrawInnerLines(3, 63f)
        }

        // Spacer
        CustomSpacer(height = 15)

        // Play Game Button
        RoundedGradiantButtonCustom(
            modifier = Modifier.align(Alignment.End),
            text = stringResource(id = R.string.play_game),
            onClick = {onGameClick()},
            isLoading = false,
            color = Color.White,
            tag = AppFonts.fontName()
        )
    }
}
