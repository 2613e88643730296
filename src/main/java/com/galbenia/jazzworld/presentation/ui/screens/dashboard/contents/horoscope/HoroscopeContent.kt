/*
 * Renders the horoscope section of the dashboard as one or more swipeable card carousels.
 * HoroscopeContent walks the widget list and, for every entry with a non-empty carousel list,
 * composes a heading and a HorizontalPager. Each page is a HoroscopItemUi card for one carousel
 * item. The pager's starting page comes from findCurrentHoroscopePosition and is used only when it
 * falls inside the list. Tapping the card or its button calls the caller's callback with that
 * page's item.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.horoscope

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomSemiMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.utils.findCurrentHoroscopePosition
import com.galbenia.jazzworld.presentation.utils.loadImagePainter
import app.ui.theme.ThemeColors

import java.util.Locale

import dimens.Dimens

/**
 * Lays out one horoscope card: an optional image on the left and a text column on the right,
 * holding the title, a date or description line, a sub-description and a button. The card click
 * and the button both pass the same item, which may be null, to onHoroScopeItemClicked. The opt-in
 * is needed because testTagsAsResourceId is an experimental Compose UI semantics property; it
 * exposes this subtree's test tags as resource ids for UI testing.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HoroscopItemUi(
    horoscopeItem: CarouselWidgetList?,
    onHoroScopeItemClicked: (CarouselWidgetList?) -> Unit
) {
    Card(
        modifier = Modifier
            .clickable(
                onClick = { onHoroScopeItemClicked(horoscopeItem) }
            )
            .semantics { testTagsAsResourceId = true },
        shape = RoundedCornerShape(Dimens.dp(13))
    ) {
        // The gradient background uses the card's 13dp corner radius, so the fill follows the
        // card's rounded outline.
        Row(
            Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            ThemeColors.GradientStart,
                            ThemeColors.GradientEnd
                        )
                    ), shape = RoundedCornerShape(Dimens.dp(13))
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // When loadImagePainter yields null, no image is composed and the text column moves to
            // the start of the row.
            val painter = loadImagePainter(imageUrl = horoscopeItem?.mainImage)
            // Padding is applied before clip, so the 135x100 slot includes the padding and only
            // the inner area is drawn with 10dp rounded corners.
            painter?.let { imagePainter ->
                Image(
                    painter = imagePainter,
                    contentScale = ContentScale.FillBounds,
                    contentDescription = horoscopeItem?.title,
                    modifier = Modifier
                        .height(Dimens.dp(100))
                        .width(Dimens.dp(135))
                        .padding(
                            start = Dimens.dp(7),
                            top = Dimens.dp(3), 
                            end = Dimens.dp(6),
                            bottom = Dimens.dp(3)
                        )
                        .clip(RoundedCornerShape(Dimens.dp(10))) 
                )
            }

            // wrapContentSize centres the column's content when the row gives it more room than it
            // needs.
            Column(
                Modifier
                    .padding(
                        start = Dimens.dp(3), 
                        top = Dimens.dp(10), 
                        end = Dimens.dp(5)
                    )
                    .wrapContentSize(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    // Uppercasing with Locale.ENGLISH keeps the result the same on every device
                    // locale; under a Turkish locale, "i" would otherwise map to a dotted capital.
                    // A null title shows as an empty string.
                    CustomBoldText(
                        modifier = Modifier
                            .padding(top = Dimens.dp(0)),
                        text = horoscopeItem?.title?.uppercase(Locale.ENGLISH) ?: "",
                        fontSize = Dimens.sp(12), 
                        textColor = Color.Black,
                        fontWeight = FontWeight.ExtraBold,
                        textAlignment = TextAlign.Start,
                        maxLines = 1,
                        textDirection = TextDirection.Content
                    )
                    // Shows forDate when present and otherwise falls back to description, then to
                    // empty text. For example, forDate null and description "Weekly" shows
                    // "Weekly". weight(1f) gives this text whatever width the title leaves in the
                    // row.
                    customNormalText(
                        modifier = Modifier.fillMaxSize()
                            .weight(1f)
                            .padding(
                                start = Dimens.dp(5), 
                                top = Dimens.dp(2), 
                                end = Dimens.dp(5)
                            ),
                        text = horoscopeItem?.forDate ?: horoscopeItem?.description ?: "",
                        fontSize = Dimens.sp(10),
                        fontWeight = FontWeight.SemiBold, 
                        textAlignment = TextAlign.Start,
                        maxLines = 1
                    )
                }
                // The sub-description is capped at three lines and ends with an ellipsis when
                // longer.
                customNormalText(
                    modifier = Modifier
                        .padding(end = Dimens.dp(10)),
                    text = horoscopeItem?.subDescription ?: "",
                    fontSize = Dimens.sp(9),
                    fontWeight = FontWeight.W300,
                    textAlignment = TextAlign.Start,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
                // The button sits in its own full-width column so that it can be centred
                // horizontally under the left-aligned text.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = Dimens.dp(10), 
                            top = Dimens.dp(9),
                            end = Dimens.dp(15), 
                            bottom = Dimens.dp(10)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The button's click reports the same item as a click anywhere else on the
                    // card, so callers cannot tell the two apart. Calling uppercase() with no
                    // argument is locale-invariant in Kotlin.
                    RoundedGradiantButtonCustom(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.view_more).uppercase(),
                        textSize = 12.sp,
                        textColor = Color.White,
                        backgroundColor = MaterialTheme.colorScheme.primary,
                        onClick = {
                            onHoroScopeItemClicked(horoscopeItem)
                        }
                    )
                }
            }
        }
    }
}

/**
 * The same widgetHeading is shown above every carousel composed here. An empty input list, or
 * entries whose carousel lists are all null or empty, produce no UI at all.
 */
@Composable
fun HoroscopeContent(
    horoScopeWidgetData: List<WidgetMainResponseList>,
    widgetHeading: String,
    onHoroScopeItemClicked: (CarouselWidgetList?) -> Unit
) {
    if (horoScopeWidgetData.isNotEmpty()) {
        for (horoscopeWidgetData in horoScopeWidgetData) {
            // Entries with a null or empty carousel list are skipped completely, including the
            // 25dp spacer before them.
            horoscopeWidgetData.carouselWidgetList?.let { carouselWidgetList ->
                if (carouselWidgetList.isNotEmpty()) {
                    CustomSpacer(heightDp = 25)
                    Column(
                        Modifier
                            .padding(start = Dimens.dp(25), end = Dimens.dp(25)),

                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The pageCount lambda returns this captured size. The pager's pages are
                        // therefore indexed 0 until size, which keeps carouselWidgetList[index]
                        // below in range.
                        val pageCount = carouselWidgetList.size
                        // The result is checked below, because -1 or an index past the end cannot
                        // be used as a starting page.
                        val initialPage = findCurrentHoroscopePosition(carouselWidgetList)
                        // Start on the computed page only when it lies within the list
                        val horoscopePagerState = if (initialPage != -1 && initialPage < carouselWidgetList.size) {
                            // For example, with 12 items and a position of 4, the pager opens on
                            // page 4. With -1 or 12, the other branch opens it on page 0.
                            // rememberPagerState reads initialPage only when the state is first
                            // created, so a later change in the position does not move an already
                            // shown pager.
                            rememberPagerState(
                                initialPage = initialPage,
                                pageCount = { pageCount })
                        } else {
                            rememberPagerState(pageCount = { pageCount })
                        }

                        // The tag gives the heading a stable test identifier.
                        CustomSemiMediumText(
                            text = widgetHeading,
                            tag = "dashboardtexthoroscope"
                        )
                        CustomSpacer(heightDp = 6)
                        // Pages are spaced 10dp apart, and each page composes the card for the
                        // item at its index.
                        HorizontalPager(
                            state = horoscopePagerState,
                            modifier = Modifier.padding(
                                top = Dimens.dp(5), 
                            ),
                            pageSpacing = Dimens.dp(10) 
                        ) { index ->
                            HoroscopItemUi(
                                horoscopeItem = carouselWidgetList[index],
                                onHoroScopeItemClicked = onHoroScopeItemClicked
                            )
                        }

                    }
                }
            }
        }
    }
}
