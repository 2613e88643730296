/*
 * Draws a fixed-size horoscope widget card and logs that it was viewed. HoroscopeCard builds a
 * clickable gradient card with a heading row and a "next" icon, then places HoroscopeItem under
 * it. HoroscopeItem shows the small image and title of only the first carousel entry in the list.
 * Every field is read through null-safe calls with fallbacks, so a null list still renders an
 * empty card. The index passed to the card is used only by the view-event log.
 */
package app.horoscope

import unnamed.logMyDayWidgetsViewEvent
import app.resources.DailyScreenIds
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.DimensionResources

/**
 * Builds the card. onClick gets back the same nullable list the card was given, so callers must
 * handle null.
 */
@Composable
fun HoroscopeCard(
    onClick: (WidgetMainResponseList?) -> Unit={},
    list: WidgetMainResponseList?,
    index:Int
) {

    // The gradient is drawn by the background modifier, which clips it to an 18-unit rounded
    // shape. The Card container is set to transparent so it does not paint over that gradient.
    Card(
        modifier = Modifier
            .width(DimensionResources.scaledDp(124))
            .height(DimensionResources.scaledDp(127))
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        ColorPalette.gradientStartColor(),
                        ColorPalette.gradientEndColor(),
                    )
                ),
                shape = RoundedCornerShape(DimensionResources.scaledDp(18))
            )
            .customClickable {
                // The whole card is the click target, so the "next" icon has no handler of its
                // own.
                onClick.invoke(list)
            }
            .semantics(false, {
                // semantics(false) sets mergeDescendants to false, so child nodes keep their own
                // descriptions. The card gets the card-button id.
                contentDescription = DailyScreenIds.getMyDayHoroscopeCardButton()
            }),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        )
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = DimensionResources.scaledDp(10),
                vertical = DimensionResources.scaledDp(10)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // softWrap is false, so a long heading stays on one line inside the 124-unit
                // width. A null list shows an empty string.
                customBoldText(
                    text = list?.widgetHeading ?: "",
                    textSize = DimensionResources.scaledSp(11),
                    fontColor = Color.White,
                    softWrap = false,
                )

                // The same "next" id is set twice, once in the semantics block and once as the
                // Icon's contentDescription.
                Icon(
                    painter = painterResource(R.drawable.ic_next_black),
                    modifier = Modifier
                        .size(DimensionResources.scaledDp(19))
                        .semantics(false, {
                            contentDescription =
                                DailyScreenIds.getMyDayHoroscopeNextIconButton()
                        }),
                    contentDescription = DailyScreenIds.getMyDayHoroscopeNextIconButton(),
                    tint = Color.White
                )


            }
            CustomSpacer(size = 1)

            // The index is passed on only so HoroscopeItem can log it.
            HoroscopeItem(list ,index)
            CustomSpacer(size = 1)


        }
    }
}

@Composable
fun HoroscopeItem(
    list: WidgetMainResponseList?,
    index: Int,
) {

    // takeIf keeps get(0) from running on an empty carousel list. A null list, an empty list or a
    // null smallImage all fall back to an empty string.
    val pictureUrl = list?.carouselWidgetList?.takeIf { it.isNotEmpty() }?.get(0)?.smallImage ?: ""


    val image = customAsyncImagePainter(imageUrl = pictureUrl)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // If the painter helper returns null, the image and its 5-unit spacer are skipped. The
        // title then sits directly under the 4-unit spacer.
        image?.let {
            CustomSpacer(size = 5)
            Image(
                modifier = Modifier
                    .size(DimensionResources.scaledDp(60))
                    .semantics(false, {
                        contentDescription =
                            DailyScreenIds.getMyDayHoroscopeIcon()
                    }),
                painter = it,
                contentScale = ContentScale.FillBounds,
                contentDescription = DailyScreenIds.getMyDayHoroscopeIcon(),
            )
        }

        CustomSpacer(size = 4)
        // Uses the same first-entry guard as the image URL, so the image and title always come
        // from entry 0. Any later entries are not shown.
        val title = list?.carouselWidgetList?.takeIf { it.isNotEmpty() }?.get(0)?.title ?: ""
        customBoldText(
            text = title,
            textSize = DimensionResources.scaledSp(14),
            fontColor = Color.White,
            lineMax = 1,
            fontWeight = FontWeight.ExtraBold,
        )
    }

    // This call sits in the composable body, so it runs each time HoroscopeItem composes or
    // recomposes. It passes the list, a fixed label and the card's index.
    logMyDayWidgetsViewEvent(list, "Specific widget for horoscope", index)


}
