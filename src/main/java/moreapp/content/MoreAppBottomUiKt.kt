/*
 * Builds the Compose pieces of a "more apps" screen: a scrolling, wrapping grid of app tiles, a
 * row of page dots driven by a pager, and a full-width banner page for one app. The grid tiles and
 * the banner never open anything themselves; each hands the item's link string to the caller's
 * clickedItem callback. The dot row reads PagerState.currentPage, so it redraws as the page
 * changes, but the caller must pass a count that matches the pager's page count. Missing items and
 * missing fields fall back to empty strings.
 */
package moreapp.content

import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.util.AppLogger
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.normalText
import app.ui.dotsindicator.DotIndicator
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppsListItem
import dimens.scaledDp
import dimens.scaledSp

/**
 * A null list draws only the padded, empty column. A null entry still gets a tile, with the
 * placeholder image, an empty name and an empty link. For example, a list of three entries gives
 * tiles labelled App1, App2 and App3.
 */
@Composable
fun MoreAppBottomUi(list: List<AppsListItem?>?, clickedItem: (link: String) -> Unit = {}) {

    Column(
        modifier = Modifier
            .padding(horizontal = 5.scaledDp)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        // Each tile is 57 wide with 5 between tiles, so a row takes as many tiles as fit and the
        // rest wrap onto new rows spaced 20 apart.
        FlowRow(
            modifier = Modifier.padding(bottom = 20.scaledDp),
            horizontalArrangement = Arrangement.spacedBy(5.scaledDp),
            verticalArrangement = Arrangement.spacedBy(20.scaledDp)
        ) {
            // numbers the items' content descriptions, starting at 1
            var counter = 1

            // The counter is a plain local variable, so it is created again on every recomposition
            // and the numbering restarts at 1 each time.
            list?.forEach {

                // A painter is requested for every entry, even a null one; in that case imageURL
                // is null and the placeholder drawable is supplied.
                val icon = customAsyncImagePainter(
                    imageURL = it?.icon,
                    placeHolder = R.drawable.ic_placeholder
                )
                val name = it?.name ?: ""
                // An empty link is still passed to clickedItem on tap, so the callback has to cope
                // with an empty string.
                val link = it?.link ?: ""
                val number = counter++
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .width(57.scaledDp)
                        .customClickable {
                            clickedItem(link)
                        }
                        .semantics {
                            // The number is taken during composition, so it follows the list
                            // order and stays the same however often this lambda runs.
                            contentDescription = "App$number"
                        }
                ) {
                    // The image gets an empty description because the enclosing tile already
                    // carries the numbered label.
                    Image(
                        painter = icon!!,
                        contentDescription = "",
                        modifier = Modifier.size(50.scaledDp),
                        contentScale = ContentScale.FillBounds
                    )
                    CustomSpacer(height = 4)
                    customMediumText(
                        text = name,
                        fontSize = 9.scaledSp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}


/**
 * The count argument is not checked against the pager. With count 4 and currentPage 2, the third
 * dot takes the active colour and the other three are light grey. With count 0, only the padded,
 * empty row is drawn.
 */
@Composable
fun MoreAppDotIndicator(
    count: Int,
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(top = 10.scaledDp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Here `it` runs from 0 to count - 1 and is compared directly with the zero-based current
        // page.
        repeat(count) {
            val color =
                if (pagerState.currentPage == it) ColorPalette.activeDotColor() else Color.LightGray
            DotIndicator(
                modifier = Modifier.padding(2.scaledDp),
                size = 5.scaledDp,
                color = color,
            )
        }
    }
}


@Composable
fun PagerUi(item: AppsListItem?, clickedItem: (link: String) -> Unit = {}, bannerDesc: String = "") {

    // Every field defaults to an empty string, so unlike the grid tiles the image URLs passed
    // below are never null.
    val icon = item?.icon ?: ""
    val name = item?.name ?: ""
    val desc = item?.description ?: ""
    val page = item?.banner ?: ""
    val link = item?.link ?: ""

    // These calls log the raw icon and banner URLs each time this composable runs.
    AppLogger.log("TAG_MORE_APPS", "ICON: $icon")
    AppLogger.log("TAG_MORE_APPS", "PAGE: $page")

    val iconUrl = customAsyncImagePainter(
        imageURL = icon,
        placeHolder = R.drawable.ic_placeholder
    )
    val bgUrl = customAsyncImagePainter(
        imageURL = page,
        placeHolder = R.drawable.p_holder
    )
    // The whole banner is one click target. With the default bannerDesc, its accessibility
    // description is an empty string.
    Box(
        modifier = Modifier
            .customClickable {
                clickedItem(link)
            }
            .semantics {
                contentDescription = bannerDesc
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The background fills the full width at a fixed height of 200, and FillBounds stretches
        // it without keeping its aspect ratio.
        Image(
            painter = bgUrl,
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(200.scaledDp),
            contentScale = ContentScale.FillBounds
        )
        // The row is pinned to the bottom-left of the banner and inset 30 on every side, so the
        // icon and text sit over the lower-left part of the background.
        Row(
            modifier = Modifier
                .padding(horizontal = 30.scaledDp, vertical = 30.scaledDp)
                .align(Alignment.BottomStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = iconUrl!!,
                contentDescription = "",
                modifier = Modifier
                    .size(48.scaledDp),
                contentScale = ContentScale.Crop
            )

            CustomSpacer(width = 10)

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                customBoldText(
                    text = name,
                    fontSize = 12.scaledSp,
                    color = Color.White
                )
                // The description is cut to three lines with an ellipsis, while the bold name
                // above has no line limit.
                normalText(
                    text = desc,
                    color = ColorPalette.bannerTextColor(),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}
