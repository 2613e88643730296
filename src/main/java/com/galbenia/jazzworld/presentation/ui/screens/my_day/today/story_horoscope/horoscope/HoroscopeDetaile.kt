/*
 * Shows a horoscope sheet: a bottom dialog with a centered top bar, then a gradient card for the
 * selected carousel entry and a scrollable row of image tiles, one per entry. HoroscopeDetailUi
 * builds the dialog frame and hands the widget's carousel list, tabIndex and onTabChange to
 * HoroscopeContentUi. The caller owns the selection. Tapping a tile only reports its index through
 * onTabChange, and the card content and tile title colors follow whatever tabIndex is passed back
 * in.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.horoscope

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomBottomDialog
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.TobBarCenter
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.clickableModifier
import coil.compose.rememberAsyncImagePainter as imagePainter
import app.ui.theme.ThemeColors


import dimens.dimenDp
import dimens.dimenSp

/**
 * Emits the card, a 40-unit spacer and the tab row as siblings with no wrapping layout, so they
 * stack inside whatever Column calls it (here the dialog's Column).
 */
@Composable
internal fun HoroscopeContentUi(
    carouselWidgetList: List<CarouselWidgetList?>?,
    tabIndex: Int,
    onTabChange: (Int) -> Unit
) {
    val gradient = Brush.linearGradient(
        colors = listOf(ThemeColors.gradientStart(), ThemeColors.gradientEnd())
    )
    // The list is indexed directly, so tabIndex must lie within its bounds whenever it is
    // non-empty. A null element here leaves the card with empty title and subtitle text.
    val selectedTab = if (carouselWidgetList.isNullOrEmpty()) null else carouselWidgetList[tabIndex]
    // Without a date the description is shown in its place
    val forDate = if (carouselWidgetList.isNullOrEmpty()) null else selectedTab?.forDate ?: selectedTab?.description ?: ""
    val itemImagePainter = imagePainter(selectedTab?.smallImage)
    Column(
        modifier = Modifier
            .background(gradient, RoundedCornerShape(dimenDp(18)))
            .fillMaxWidth()
            .padding(start = dimenDp(20), top = dimenDp(20), end = dimenDp(20), bottom = dimenDp(30)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                CustomBoldText(
                    text = selectedTab?.title ?: "",
                    fontSize = dimenSp(20),
                    textColor = Color.White,
                    fontWeight = FontWeight.Bold,
                    softWrap = false,
                )
                // forDate is null only when the list is null or empty, which hides this line. If
                // the entry has neither a date nor a description, forDate is an empty string and
                // an empty text line is still laid out.
                if (forDate != null) {
                    customNormalText(
                        modifier = Modifier,
                        text = forDate,
                        fontSize = dimenSp(12),
                        textColor = Color.White,
                        textAlignCompose = TextAlign.Start,
                        softWrap = false
                    )
                }
            }
            if (itemImagePainter != null) {
                Image(painter = itemImagePainter,
                    contentDescription = null,
                    modifier = Modifier.size(width = dimenDp(75), height = dimenDp(63))
                )
            }
        }
        CustomSpacer(height = 8)
        customNormalText(
            modifier = Modifier,
            text = selectedTab?.subDescription ?: "",
            fontSize = dimenSp(12),
            textColor = Color.White,
            textAlignCompose = TextAlign.Start,
            softWrap = false
        )
    }
    CustomSpacer(height = 40)
    // selectedTabIndex lets the row keep the selected tile in view. The indicator and divider are
    // emptied, so selection shows only through each tile's title color.
    ScrollableTabRow(
        selectedTabIndex = tabIndex,
        edgePadding = dimenDp(0),
        divider = {},
        indicator = {},
        containerColor = Color.Transparent,
    ){
        // A null list draws no tiles. A null element still gets a tile, with an empty title, and
        // can still be tapped to report its index.
        carouselWidgetList?.forEachIndexed { index, item ->
            val isSelected = index == tabIndex
            val selectedColor = if (isSelected) ThemeColors.selectedTabColor() else ThemeColors.unselectedTabColor()
            val title = item?.title.orEmpty()
            val imagePainter = imagePainter(item?.smallImage.orEmpty())
            // Padding comes before size, so the 5 dp gap sits outside the 85 dp white rounded box
            // and outside the click area. Each tile therefore takes 95 dp of the row.
            // clickableModifier is applied last, so the whole 85 dp box responds to a tap.
            val modifier = Modifier
                .padding(all = dimenDp(5))
                .size(dimenDp(85))
                .background(Color.White, RoundedCornerShape(dimenDp(13)))
                .clickableModifier { onTabChange(index) }
            // The tile image has no content description, so the entry title is attached to the
            // whole tile for accessibility services.
            Column ( modifier = modifier.semantics { contentDescription = title },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CustomSpacer(height = 10)
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ){
                     if (imagePainter != null) {
                        Image(painter = imagePainter,
                            contentDescription = null,
                            modifier =  Modifier.size(width = dimenDp(60), height = dimenDp(50))
                        )
                    }
                }
                CustomMediumText(
                    text = title,
                    fontSize = dimenSp(11),
                    modifier = Modifier
                        .padding(start = dimenDp(10), end = dimenDp(10), top = dimenDp(2), bottom = dimenDp(10))
                        .fillMaxWidth(),
                    textColor = selectedColor,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

/**
 * Public entry point for the sheet. The back action in the top bar is passed straight to the
 * caller's onBackPressed, and the tab state is forwarded unchanged to HoroscopeContentUi.
 */
@Composable
fun HoroscopeDetailUi(
    widgetData: WidgetMainResponseList?,
    onBackPressed: () -> Unit,
    tabIndex: Int,
    onTabChange: (Int) -> Unit
) {
    CustomBottomDialog(content = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimenDp(20), vertical = dimenDp(20)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            TobBarCenter(
                title = stringResource(R.string.my_world_horoscope_lowercase),
                onBackPressed = onBackPressed)
            CustomSpacer(height = 20)
            // Only the carousel list is taken from widgetData. A null widgetData gives a card with
            // empty texts and no date line, and a tab row with no tiles.
            HoroscopeContentUi(widgetData?.carouselWidgetList, tabIndex, onTabChange)
        }
    })
}
