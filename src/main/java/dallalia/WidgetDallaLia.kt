/*
 * Renders a bordered, rounded panel with a bold heading taken from the first response item, then
 * one section per item, chosen by its displayDesign string: a single banner card, a horizontal
 * image carousel, or a user profile card. Tap handlers pass down from dallaLiaWidget. Only the
 * carousel section gets a wrapper that also logs an analytics event; card and profile taps call
 * onItemClick directly. The profile section reads user data and login type from the DataManager
 * singleton during composition rather than from parameters. Item widths come from the screen width
 * in dp, so cards scale with the device.
 */
package dallalia

import DrawableImages.ImageLoader

import app.resources.ProfileIds
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppConstants
import app.util.AppUtils
import app.util.VasClickHandler
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import dashboard.navgraph.logWidgetItemClickEvent

import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.manager.DataManager

import dimens.scaledDp
import dimens.scaledSp

/**
 * Social Plus widget.
 *
 * Renders different layouts based on [WidgetMainResponseList.displayDesign]:
 * - `"card"` — heading with a single banner image
 * - `"profile"` — user card with profile picture, greeting or name,
 *   and a bordered description line
 * - `"carousal"` — horizontal scrollable carousel of image cards
 *
 * Each section is rendered via a dedicated composable content builder.
 *
 * @param list The list of widget response items to render.
 * @param position The index position in the tile list (passed to analytics).
 * @param onItemClick Callback invoked when a carousel item or card is tapped.
 * @param onCarouselClick Optional callback for carousel click events.
 */
@Composable
fun dallaLiaWidget(
    list: List<WidgetMainResponseList>?,
    position: Int,
    onItemClick: (CarouselWidgetList?, Int) -> Unit,
    onCarouselClick: (CarouselWidgetList?, Int) -> Unit = { _, _ -> },
) {
    // Calls onItemClick before logging. Widget id, type and heading for the log always come from
    // the first list entry, not from the entry that owns the tapped carousel, so with several
    // entries every click is logged under the first one. Null id and type become "", while the
    // heading is passed as is and may be null. subTitle is fixed to "-" and level to 1.
    val onCarouselItemClicked: (CarouselWidgetList?, Int) -> Unit = { carouselItem, index ->
        onItemClick(carouselItem, index)
        logWidgetItemClickEvent(
            itemName = carouselItem?.title ?: "",
            widgetId = list?.firstOrNull()?.widgetId ?: "",
            widgetTypeFormated = list?.firstOrNull()?.widgetTypeFormated ?: "",
            widgetHeading = list?.firstOrNull()?.widgetHeading,
            subTitle = "-",
            availableSubscriptionFlagList = AppConstants.ScreenNames.SessionIdProvider.getSessionId(),
            position = position,
            level = 1
        )
    }

    // Modifiers apply outer to inner, so the first paddings leave a margin outside the border. The
    // border and background share the same 20dp shape, and the paddings after the background inset
    // the content inside it.
    Column(
        modifier = Modifier
            .padding(start = 7.scaledDp(), end = 8.scaledDp())
            .padding(vertical = 8.scaledDp())
            .padding(top = 4.scaledDp())
            .border(
                width = 1.dp,
                color = Color(0xFFC3C2C2),
                shape = RoundedCornerShape(20.dp)
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = Color(0xFFF3F0F0),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(horizontal = 13.scaledDp(), vertical = 13.scaledDp())
            .padding(bottom = 3.scaledDp()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Heading is the first entry's widgetHeading, or "" when the list is null or empty.
        CustomSpacer(height = 4)
        customBoldText(
            str = list?.firstOrNull()?.widgetHeading ?: "",
            color = Color.Black,
            fontFamily = FontFamily(Font(R.font.poppins_bold))
        )
        CustomSpacer(height = 18)
        // Items render in list order, and repeated designs give repeated sections. Matching is
        // exact: a null or unmatched displayDesign renders nothing for that item. The carousel
        // case matches the string "carousal" as spelled here.
        list?.forEach { widgetItem ->
            when (widgetItem.displayDesign) {
                "card" -> socialCardContent(widgetItem, onItemClick)
                "carousal" -> socialCarousalContent(widgetItem, onCarouselItemClicked, onCarouselClick)
                "profile" -> socialProfileContent(widgetItem, onItemClick)
            }
        }
    }
}

/**
 * Heading and a single image of the first carousel entry; tapping the image
 * reports that entry with index 1.
 */
@Composable
fun socialCardContent(
    list: WidgetMainResponseList?,
    onItemClick: (CarouselWidgetList?, Int) -> Unit,
) {
    val context = LocalContext.current
    // Card height is half of (screen width - 50); for example, a width of 400 gives 175dp.
    val screenWidth = AppUtils.getScreenWidthDp(context, 100f)
    val itemWidth = (screenWidth - 50).times(0.5)
    CustomSpacer(height = 18)
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        normalText(
            str = list?.widgetHeading ?: "",
            fontSize = 9.scaledSp(),
            color = ColorPalette.subHeadingColor()
        )
        CustomSpacer(height = 6)

        // Supplies only the image. If the list is null or has no carousel entries, the painter
        // gets null, but the box is still drawn and tappable.
        val firstCarouselItem = list?.carouselWidgetList?.firstOrNull()

        Box(
            modifier = Modifier
                .height(itemWidth.dp)
                .customClickable {
                    // Re-reads the first entry when tapped instead of reusing firstCarouselItem;
                    // it may be null.
                    val first = list?.carouselWidgetList?.firstOrNull()
                    // Index is always 1 here, while the carousel section passes 0-based indices.
                    onItemClick(first, 1)
                }.semantics(mergeDescendants = false) {
                    // Fixed tag string used to find this node in accessibility or UI tests.
                    contentDescription = "social_trending_profile"
                },
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = customAsyncImagePainter(
                    firstCarouselItem?.mainImage
                ),
                contentDescription = "image_description",
                modifier = Modifier
                    .clip(RoundedCornerShape(15.scaledDp()))
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Heading and a horizontal row of image cards, shown only when the widget has
 * carousel entries.
 */
@Composable
fun socialCarousalContent(
    list: WidgetMainResponseList?,
    onItemClick: (CarouselWidgetList?, Int) -> Unit,
    onCarouselClick: (CarouselWidgetList?, Int) -> Unit = { _, _ -> },
) {
    val context = LocalContext.current
    val screenWidth = AppUtils.getScreenWidthDp(context, 100f)
    // Each cell is 0.42 of (screen width - 40); for example, 400 gives 151.2dp wide, and its image
    // is half that, 75.6dp high.
    val itemWidth = (screenWidth - 40).times(0.42)
    CustomSpacer(height = 14)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        normalText(
            str = list?.widgetHeading ?: "",
            fontSize = 9.scaledSp(),
            color = ColorPalette.subHeadingColor()
        )
        CustomSpacer(height = 5)
        // The heading shows even when this check fails; only the row is skipped for a null list or
        // an empty carousel list.
        if (list != null && !list.carouselWidgetList.isNullOrEmpty())
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 0.scaledDp()),
                horizontalArrangement = Arrangement.spacedBy(8.scaledDp(), Alignment.Start)
            ) {
                val itemList = list.carouselWidgetList ?: emptyList()
                // Items are addressed by index. A null key means items are identified by position,
                // and contentType takes the first item's title for every cell, so all cells share
                // one content type.
                items(
                    itemList.size,
                    key = null,
                    contentType = { itemList.firstOrNull()?.title }
                ) { index ->
                    val item = itemList[index]
                    Column(
                        modifier = Modifier
                            .width(itemWidth.dp)
                            .customClickable {
                                // Both callbacks get the same item and 0-based index. When called
                                // from dallaLiaWidget, onItemClick is the logging wrapper, so each
                                // tap logs once and then also calls onCarouselClick.
                                onItemClick(item, index)
                                onCarouselClick(item, index)
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Image height is half the cell width, so the aspect ratio stays 2:1 at
                        // any screen size.
                        val imageHeight = itemWidth.times(0.5)
                        Box(
                            modifier = Modifier
                                .height(imageHeight.dp)
                                .fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Image(
                                painter = customAsyncImagePainter(
                                    item?.mainImage
                                ),
                                contentDescription = "image_description",
                                modifier = Modifier
                                    .clip(RoundedCornerShape(8.scaledDp()))
                                    .fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }
    }
}

/**
 * User card with profile picture, greeting with number (non-Jazz login) or the
 * user's name, and the widget description in a bordered box.
 */
@Composable
fun socialProfileContent(
    list: WidgetMainResponseList?,
    onItemClick: (CarouselWidgetList?, Int) -> Unit,
) {
    // User data comes from the singleton at composition time. A missing profile image gives
    // Uri.EMPTY, and the loader then falls back to the placeholder or error painter.
    val userModel = DataManager.getInstance().getUserData()
    val uri = userModel?.profileImage?.let { Uri.parse(it) } ?: Uri.EMPTY
    // Reads the user data again just for the name; a null user or name later shows "".
    val key = DataManager.getInstance().getUserData()?.name
    val isLoggedInViaNonJazz = DataManager.getInstance().isNonJazzLogin()
    // Text for the bordered box. A login that is not non-Jazz uses the widget's description; a
    // non-Jazz login uses the first carousel entry's description. Both fall back to "".
    val msisdn =
        if (isLoggedInViaNonJazz.not()) list?.widgetDescription ?: ""
        else list?.carouselWidgetList?.firstOrNull()?.description ?: ""
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White, RoundedCornerShape(15.scaledDp()))
            .padding(10.scaledDp())
            .customClickable {
                // Like the card section, a tap reports the first carousel entry, possibly null,
                // with index 1 and no analytics logging.
                val onCarouselItemSelected =
                    list?.carouselWidgetList?.firstOrNull()
                onItemClick(onCarouselItemSelected, 1)
            }
            .semantics(mergeDescendants = false) {
                contentDescription = "btn_visit_social_profile"
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The same ProfileIds.getImageSelected() value is used as the loader key and as the
        // content description. The placeholder and error states share one drawable.
        ImageLoader(
            path = uri,
            key = ProfileIds.getImageSelected(),
            modifier = Modifier
                .padding(top = 2.scaledDp())
                .shadow(
                    5.dp,
                    CircleShape,
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x80000000)
                )
                .size(40.scaledDp())
                .background(color = Color.White, shape = CircleShape)
                .padding(3.5.dp)
                .clip(CircleShape)
                .semantics(mergeDescendants = false) {
                    contentDescription = ProfileIds.getImageSelected()
                },
            placeHolderPainter = painterResource(R.drawable.image_user_placeholder),
            errorPainter = painterResource(R.drawable.image_user_placeholder),
            contentScale = ContentScale.Crop
        )
        CustomSpacer(width = 10)
        // weight(1f) makes the text column take the row width left after the picture and spacer,
        // so long text stays inside the card.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Queries the login type again rather than reusing isLoggedInViaNonJazz; both reads
            // come from the same DataManager call. Non-Jazz logins show the greeting next to the
            // value from VasClickHandler.getCountryOmnoKey, and other logins show the user's name.
            if (DataManager.getInstance().isNonJazzLogin()) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // TextDirection.Content picks text direction from the string itself, so the
                    // greeting lays out correctly in right-to-left resources.
                    customBoldText(
                        str = stringResource(R.string.hi),
                        color = Color.Black,
                        fontWeight = FontWeight.Black,
                        maxLine = 1,
                        textDirection = TextDirection.Content,
                        semantics = "dashboardtexthelloname"
                    )
                    normalText(
                        str = VasClickHandler.getCountryOmnoKey(context),
                        color = Color.Black,
                        fontSize = 11.scaledSp(),
                        textAlign = TextAlign.Start,
                        textDirection = TextDirection.Content,
                        semantics = "dashboarddropdownnumber"
                    )
                }
            } else
                normalText(
                    modifier = Modifier.padding(top = 2.scaledDp()),
                    str = key ?: "",
                    fontSize = 10.scaledSp(),
                    fontWeight = FontWeight.SemiBold,
                    color = Color.Black
                )
            CustomSpacer(height = 5)
            // Fixed 31dp height with centered content, so the description line keeps one size
            // whether the text is empty or not.
            Box(
                modifier = Modifier
                    .padding(bottom = 2.scaledDp())
                    .shadow(
                        12.dp,
                        spotColor = Color(0x0D000000),
                        ambientColor = Color(0x0D000000)
                    )
                    .border(1.dp, Color(0xFF303030), RoundedCornerShape(20.dp))
                    .height(31.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Shows the text chosen by the login check above; it is empty when the source
                // field is missing.
                normalText(
                    str = msisdn,
                    fontSize = 9.scaledSp(),
                    fontWeight = FontWeight.SemiBold,
                    color = Color.Black,
                )
            }
        }
    }
    // Trailing gap below the profile row, kept outside the row so it is not part of the clickable
    // area.
    CustomSpacer(height = 3)
}
