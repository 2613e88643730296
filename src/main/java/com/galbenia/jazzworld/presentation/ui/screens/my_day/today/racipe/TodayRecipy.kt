/*
 * Draws a recipe widget card when the widget data is not null. The card is a white, rounded column
 * with a cropped image from the first carousel entry, then the widget heading and a tappable row.
 * That row shows the first entry's title and a lowercase "view more" label with an arrow. Tapping
 * the row calls onDetailClick with the whole widget object, and tapping the image goes through
 * TodayRecipeDetailClickHandler, which is given the same callback and object.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.racipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.clickableWithNullSemantics
import com.galbenia.jazzworld.presentation.utils.loadImagePainter
import app.ui.theme.ThemeColors
import fonts.AppFonts
import dimens.Dimens
import androidx.compose.foundation.Image
import java.util.Locale

/**
 * onDetailClick defaults to a no-op, so callers that omit it get a card whose taps do nothing
 * visible.
 */
@Composable
fun TodayRecipeUi(list: WidgetMainResponseList?, onDetailClick: (list: WidgetMainResponseList?) -> Unit = {}) {
    // A null widget emits no UI at all, not even the white background or the spacers.
    if (list == null) return
    val gradient = Brush.horizontalGradient(
        colors = listOf(
            ThemeColors.gradientStart(),
            ThemeColors.gradientEnd()
        ),
        startX = 0f,
        tileMode = TileMode.Clamp

    )
    // The white background is clipped to an 18 scaled-dp radius, which the Card below repeats on
    // its top corners so the image follows the same curve.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(Dimens.scaledDp(18))),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null list returns early above and a null carousel list counts as empty, so later reads
        // of list without ?. are safe.
        val painter = if ((list.carouselWidgetList?.size ?: 0) > 0) {
            // The painter exists only when the carousel has at least one item; a size of 0 or a
            // null list gives null. A null mainImage becomes an empty string before loading.
            loadImagePainter(list.carouselWidgetList?.get(0)?.mainImage.orEmpty())
        } else null
        // The container is transparent and only the top corners are rounded, so the image's bottom
        // edge meets the text area squarely.
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                topStart = Dimens.scaledDp(18),
                topEnd = Dimens.scaledDp(18),
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            colors = CardDefaults.cardColors(
                containerColor = Color.Transparent
            ),
        )
        {
            // With a null painter the Card has no content, so no 190 dp image area is reserved.
            painter?.let {
                // The image is cropped to fill a fixed 190 scaled-dp height, and the trailing
                // semantics block sets an empty content description on this node.
                Image(
                    painter = it,
                    contentDescription = AppFonts.imageDescription(),
                    modifier = Modifier
                        .height(Dimens.scaledDp(190))
                        .clickableWithNullSemantics(TodayRecipeDetailClickHandler(onDetailClick, list))
                        .semantics { contentDescription = "" },
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // Gap between the image card and the text row.
        CustomSpacer(height = 15)
        // The text block is inset 10 scaled dp from each side of the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.scaledDp(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null heading is shown as an empty string.
                CustomBoldText(
                    text = list.widgetHeading.orEmpty(),
                    fontSize = Dimens.scaledSp(11),
                    color = ThemeColors.headingColor(),
                    fontWeight = FontWeight.Bold
                )

                // The whole title row is the tap target, and it passes the same widget object that
                // the image tap uses.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableWithNullSemantics {
                            onDetailClick(list)
                        }
                        .semantics { contentDescription = "" },

                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This uses the same size guard as the painter, so the title and the image
                    // always come from the same first carousel item; an empty carousel shows "".
                    CustomBoldText(
                        text = if ((list.carouselWidgetList?.size ?: 0) > 0) list.carouselWidgetList?.get(0)?.title.orEmpty() else "",
                        fontSize = 15.sp,
                        color = Color.Black,
                        fontWeight = FontWeight.Bold
                    )
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Lowercasing with Locale.ENGLISH makes the label's case independent of
                        // the device locale.
                        customNormalText(
                            text = stringResource(R.string.view_more).lowercase(Locale.ENGLISH),
                            fontSize = Dimens.scaledSp(11),
                            color = Color.Black,
                        )
                        // The arrow has a null description, so it adds no text of its own for
                        // accessibility services.
                        Image(painterResource(R.drawable.ic_next_black), null)
                    }

                }
            }
        }
        // Bottom padding inside the white background, under the title row.
        CustomSpacer(height = 17)
    }
}
