/*
 * Shows a headed, horizontally paged row of faith menu cards, three per page. IslamicFaithContent
 * finds each widget group whose id matches and hands its list to FaithUI. FaithUI slices that list
 * into pages, and FaithUiItem draws each card with an image overlapping its top. A tap on any card
 * passes its model up through the same onFaithMenuClick callback, unchanged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.faith

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.presentation.components.widgets.CustomSemiMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.utils.ceilDiv
import com.galbenia.jazzworld.presentation.utils.clickableModifier
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import dimens.Dimens

/**
 * Renders the heading and then, only when the list has items, a pager whose page k shows list
 * entries 3k to 3k+2.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FaithUI(widgetList: List<WidgetCarousalModel>,widgetHeading: String,onFaithMenuClick:(WidgetCarousalModel)->Unit){
    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        CustomSemiMediumText(
            text = widgetHeading,
            modifier = Modifier.padding(start = Dimens.dp(25)),
            testTag = "dashboardtextfaith"
        )
        CustomSpacer(height = 23)
        // An empty list shows just the heading and the spacer, with no pager.
        if (widgetList.isNotEmpty()) {
            val size = widgetList.size
            val pageCount = ceilDiv(size, 3) // Calculation to get the number of pages to 3 items per page
            // The page count is read through the lambda the pager state is given, and
            // nonZeroPageCount keeps it at one or more.
            val gridWidgetPagerState = rememberPagerState { nonZeroPageCount(pageCount) } // Ensures at least 1 page
            // Pager for 3 items per page
            HorizontalPager(
                state = gridWidgetPagerState,
                modifier = Modifier.padding(start = Dimens.dp(21), end = Dimens.dp(24)),
                pageSpacing = Dimens.dp(20) // To adding space between the pages
            ) { page ->
                // To showing 3 items in each page
                val startIndex = page * 3
                // The end index is exclusive and may run past the list. For example, with 7 items,
                // page 2 gives start 6 and end 9.
                val endIndex = startIndex + 3
                for (index in startIndex until endIndex) {
                    // This bound skips the empty slots on the last page. In the 7 item example,
                    // only index 6 is drawn on page 2.
                    if (widgetList.isNotEmpty() && index < size) {
                        // Every item shares the caller's callback, so the click handler learns
                        // which card was tapped only from the model passed back.
                        FaithUiItem(widgetList[index],onFaithMenuClick)
                    }
                }
            }
        }
    }
}

/**
 * Draws one tappable card with the title at its bottom and an optional 70 by 70 image centred
 * above it. A negative offset lifts the image 30 units up, so it sits partly outside the 95 high
 * card.
 */
@Composable
fun FaithUiItem(faithData: WidgetCarousalModel,onFaithMenuClick:(WidgetCarousalModel)->Unit){

    // Using a Box to manage layout and the z-ordering of elements
    Box(
        modifier = Modifier
            .clickableModifier {
                // The whole Box is clickable, so both the card and the overlapping image trigger
                // the callback with this item.
                onFaithMenuClick(faithData)
            }
            .padding(start = Dimens.dp(2), end = Dimens.dp(5))
            .semantics(mergeDescendants = false)
            { contentDescription = "${faithData.deeplinkIdentifier}" },
        contentAlignment = Alignment.TopStart // Aligning child elements to the top-start
    ) {
        // Card holding the title at its bottom
        Card(
            modifier = Modifier
                .height(Dimens.dp(95))
                .fillMaxWidth(0.32f),
            shape = RoundedCornerShape(Dimens.dp(12)),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            // Adding Column for text below the image
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
                // Display the text at the bottom of the box
                CustomSemiMediumText(text = faithData.title ?: "",
                    modifier = Modifier.padding(start = 10.dp, end = Dimens.dp(10), bottom = Dimens.dp(10),
                    ),
                    fontSize = Dimens.sp(9),
                    color = ThemeColors.titleTextColor(),
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
        // Positioning the image above the card but overlapping it
        val imgUrl: String? = if (Tools.hasValue(faithData.mainImage)) faithData.mainImage else faithData.smallImage
        // The main image is used when Tools.hasValue accepts it, otherwise the small image. When
        // the chosen value is null, no image is drawn and the card shows only its title.
        imgUrl?.let {
            AsyncImage(
                model = it,
                contentDescription = faithData.description,
                modifier = Modifier
                    .height(Dimens.dp(70))
                    .width(Dimens.dp(70))
                    .align(Alignment.TopCenter)
                    .offset(x = Dimens.dp(2), y = Dimens.dp(-30)) // Offset to overlap the card
            )
        }

    }
}

/**
 * Scans all widget groups and renders FaithUI for each group whose widgetId equals the requested
 * id and whose list has items.
 */
@Composable
fun IslamicFaithContent(gridFaithWidgetList: List<CarousalWidgetIdList>,widgetId:String, widgetHeading: String, onFaithMenuClick:(WidgetCarousalModel)->Unit){
    if (gridFaithWidgetList.isNotEmpty()){
        // Matching is not stopped after the first hit, so two groups with the same id each produce
        // their own spacer and pager.
        gridFaithWidgetList.forEach { item ->
            if (item.widgetId == widgetId){
                if (!item.widgetList.isNullOrEmpty()){
                    // The 20 unit gap is added only when a group is actually rendered, so skipped
                    // groups leave no empty space.
                    CustomSpacer(height = 20)
                    // The isNullOrEmpty check just above guarantees that the list is non-null when
                    // the non-null assertion runs.
                    FaithUI(item.widgetList!!,widgetHeading,onFaithMenuClick)
                }
            }
        }
    }
}

// A pager needs at least one page, so an empty count becomes one
private fun nonZeroPageCount(pageCount: Int): Int = if (pageCount == 0) 1 else pageCount
