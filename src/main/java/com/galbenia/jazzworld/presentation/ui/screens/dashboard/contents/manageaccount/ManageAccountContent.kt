/*
 * Renders the account-management carousel for one dashboard widget. ManageAccountContent finds the
 * entry whose widgetId matches and passes its widget list to ManageAccountMainUI.
 * ManageAccountMainUI draws the heading and a horizontal pager that splits the list into pages of
 * three items. Each item is drawn by ManageAccountUI as a clickable gradient tile with an optional
 * image overlapping its top-right corner. A click hands the tapped model back through the callback
 * that each level passes down.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.manageaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.presentation.components.widgets.CustomSemiMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.utils.ceilDiv
import com.galbenia.jazzworld.presentation.utils.clickableItem
import com.galbenia.jazzworld.shared.utils.Tools
import dimens.scaledDp
import dimens.scaledSp
import app.color.ColorListParser

private data class ManageAccountItem(val title: String, val icon: Int)

private val manageAccountItems = listOf(
    ManageAccountItem("Tax\nCertificate", R.drawable.tex_ic),
    ManageAccountItem("Set\nRingtone", R.drawable.icon_ringtone),
    ManageAccountItem("Missed\n Call Alert", R.drawable.icon_phone)
)

@Composable
fun ManageAccountContent(
    list: List<CarousalWidgetIdList>?,
    widgetHeading: String,
    widgetId: String,
    onManageAccountItemClicked: (WidgetCarousalModel) -> Unit
) {
    /**
     * Every entry with a matching widgetId is rendered, so duplicate ids draw the carousel more
     * than once, and a null list draws nothing.
     */
    list?.forEach { it ->
        if (it.widgetId == widgetId) {
            val carousalList = it.widgetList
            // A null or empty widget list for the matching id renders nothing, not even the
            // heading.
            if (!carousalList.isNullOrEmpty()) {
                ManageAccountMainUI(
                    carousalList, widgetHeading, onManageAccountItemClicked
                )
            }
        }
    }
}

@Composable
fun ManageAccountMainUI(
    manageAccountsList: List<WidgetCarousalModel>,
    widgetHeading: String,
    onManageAccountItemClicked: (WidgetCarousalModel) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CustomSpacer(height = 30)
        CustomSemiMediumText(
            text = widgetHeading,
            modifier = Modifier.padding(start = 25.scaledDp)
        )
        CustomSpacer(height = 25)

        val chunkSize = 3
        // The page count comes from ceilDiv, which is given the chunk size of three items per
        // page.
        val totalPages = manageAccountsList.size.ceilDiv(chunkSize)

        // The page count is passed as a lambda, so the pager reads it again when the list size
        // changes across recompositions.
        val pagerState = rememberPagerState { totalPages }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.scaledDp),
            pageSpacing = 10.scaledDp
        ) { chunkIndex ->
            val startIndex = chunkIndex * chunkSize
            // Clamping to the list size keeps the last page from indexing past the end. For
            // example, with 7 items, page 2 starts at 6 and ends at min(9, 7) = 7, so it shows
            // only index 6.
            val endIndex = (startIndex + chunkSize).coerceAtMost(manageAccountsList.size)
            for (i in startIndex until endIndex) {
                if (manageAccountsList.isNotEmpty()) {
                    ManageAccountUI(
                        manageAccountItem = manageAccountsList[i],
                        onManageAccountItemClicked = onManageAccountItemClicked
                    )
                }
            }
        }
    }
}


@Composable
fun ManageAccountUI(
    manageAccountItem: WidgetCarousalModel,
    onManageAccountItemClicked: (WidgetCarousalModel) -> Unit
) {
    // A blank or missing background colour is passed on as null, so ColorListParser uses its
    // fallback colours instead of getting an empty value.
    val listOfColor = ColorListParser.parseColors(
        if (Tools.hasValue(manageAccountItem.buttonBackgroundColor)) manageAccountItem.buttonBackgroundColor else null
    )

    // The Box lets the image be placed over the card's top-right corner rather than laid out
    // beside it.
    Box(
        modifier = Modifier.padding(horizontal = 3.scaledDp),
        contentAlignment = Alignment.TopStart
    ) {
        Card(
            modifier = Modifier
                .align(Alignment.Center)
                .size(80.scaledDp)
                .clickableItem {
                    onManageAccountItemClicked(manageAccountItem)
                }, colors = CardDefaults.cardColors(containerColor = Color.Transparent)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(listOfColor),
                        shape = RoundedCornerShape(
                            5.scaledDp, 60.scaledDp, 5.scaledDp, 5.scaledDp
                        )
                    ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // A null title is shown as empty text. Text is capped at two lines, and the larger
                // end padding keeps it clear of the rounded corner.
                CustomSemiMediumText(
                    text = manageAccountItem.title ?: "",
                    modifier = Modifier.padding(
                        start = 10.dp,
                        end = 22.scaledDp,
                        bottom = 7.dp
                    ),
                    textColor = Color.White,
                    textSize = 8.scaledSp,
                    maxLines = 2
                )
            }
        }
        // Without a mainImage only the gradient tile is drawn. The negative y offset lifts the
        // image 20 above the Box's top edge without changing the Box's measured size.
        manageAccountItem.mainImage?.let { imageUrl ->
            AsyncImage(
                model = imageUrl,
                contentDescription = manageAccountItem.title,
                modifier = Modifier
                    .height(60.scaledDp)
                    .width(60.scaledDp)
                    .align(Alignment.TopEnd)
                    .offset(x = (-1).scaledDp, y = (-20).scaledDp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
