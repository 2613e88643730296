/*
 * Builds a tappable card from a nullable WidgetMainResponseList, showing its heading, the
 * description of the first carousel entry, and that entry's small image when one can be loaded. A
 * null list or missing fields fall back to empty text, so the card still renders. Any tap on the
 * card is forwarded to onClick.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.clickableModifier
import com.galbenia.jazzworld.presentation.utils.loadImagePainter
import app.ui.theme.ThemeColors

import dimens.Dimens

@Composable
fun TodayJokesUi(
    list: WidgetMainResponseList?,
    onClick: () -> Unit
) {
    val gradient = Brush.linearGradient(
        listOf(ThemeColors.gradientStartColor, ThemeColors.gradientEndColor)
    )

    // The card's container colour is transparent, so the drawable painted on the inner Column is
    // what shows inside the rounded 18-unit corners.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickableModifier {
               onClick.invoke()
            },
        shape = RoundedCornerShape(Dimens.scaledDp(18)),
        colors = CardDefaults.cardColors(Color.Transparent)
    ) {
        // paint comes before padding in the chain, so the background covers the whole column,
        // including the 20-unit inset. FillBounds stretches the drawable to the column's size,
        // ignoring its aspect ratio.
        Column(
            Modifier
                .fillMaxWidth()
                .paint(
                    painterResource(R.drawable.top_background),
                    contentScale = ContentScale.FillBounds
                )
                .padding(horizontal = Dimens.scaledDp(20), vertical = Dimens.scaledDp(20)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CustomBoldText(
                text = list?.widgetHeading ?: "",
                color = Color.White
            )
            CustomSpacer(height = 10)
            // Only the first carousel entry is used. If the list is null or empty, firstOrNull
            // gives null and the text is empty.
            customNormalText(
                modifier = Modifier,
                text = list?.carouselWidgetList?.firstOrNull()?.description ?: "",
                color = Color.White,
                textAlign = TextAlign.Start,

                )
            // When loadImagePainter returns null, no Image is added. align(End) overrides the
            // column's Start alignment for this child only.
            loadImagePainter(list?.carouselWidgetList?.firstOrNull()?.smallImage)?.let {
                Image(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.End)
                        .size(Dimens.scaledDp(40))
                )
            }
        }
    }
}
