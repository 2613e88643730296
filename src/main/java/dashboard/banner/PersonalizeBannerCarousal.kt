/*
 * Renders a personalized banner carousel for one widget ID. BannerCarouselByWidgetId scans the API
 * widget list for entries with a matching ID. For each match with a non-empty carousel list, it
 * passes an auto-scrolling carousel the item count, a per-index card renderer and a click handler
 * that returns the tapped item. PersonalizedCarouselCard draws one item: a background image, an
 * optional description line, and a name line built from the user's name. The name's word count,
 * newline and bold flags come from JSON parsed out of the item's deeplinkParams, and its width
 * follows the image width held in remembered state.
 */
package dashboard.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.color.ColorListParser
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.Personalized
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.UserDataModel
import com.squareup.moshi.Moshi
import app.ui.common.customAsyncImagePainter
import app.ui.common.logDebug
import dimens.DimensionResources
import app.ui.dotsindicator.CarouselComposables
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.normalText

/**
 * Displays a banner carousel for a specific widgetId from the API response.
 *
 * @param apiWidgetsList The list of widgets from API response
 * @param widgetId The specific widgetId to filter by
 * @param onBannerItemClicked Callback for banner item clicks
 */
@Composable
fun BannerCarouselByWidgetId(
    userdetail: UserDataModel?,
    apiWidgetsList: List<WidgetMainResponseList>?,
    widgetId: String,
    onBannerItemClicked: (CarouselWidgetList) -> Unit
) {
    // A null or empty widget list renders nothing.
    if (!apiWidgetsList.isNullOrEmpty()) {
        // Every matching widget produces its own carousel, so duplicate widget IDs give stacked
        // carousels.
        apiWidgetsList.forEach { widget ->
            // Filter by widgetId
            val itemWidgetId = widget.widgetId
            // Only an exact string match is shown, and an item whose widgetId is null never
            // matches.
            if ((itemWidgetId != null && itemWidgetId == widgetId)) {
                val list = widget.carouselWidgetList

                // Widgets with a null or empty carousel list are skipped, so the carousel never
                // gets zero items.
                if (!list.isNullOrEmpty()) {
                    CarouselComposables.AutoScrollCarousel(
                        true,
                        true,
                        modifier = Modifier.semantics {
                            // This fixed semantics label lets accessibility services and UI tests
                            // find the carousel.
                            contentDescription = "dashboardbannerswipedisplay"
                        },
                        intervalTimeSpan = 600000,
                        totalItems = list.size,
                        itemContent = { index ->
                            PersonalizedCarouselCard(userdetail, index, list)
                        },
                        onItemClick = { index ->
                            onBannerItemClicked(list[index])
                        },

                        )

                }
            }
        }
    }
}

@Composable
fun PersonalizedCarouselCard(
    userdetail: UserDataModel?,
    index: Int,
    list: List<CarouselWidgetList>
) {
    // The empty-list guard returns before list[index] could throw, but index must still lie within
    // the list's bounds.
    if (list.isEmpty()) return

    val context = LocalContext.current
    // The card height is a quarter of the scaled value and is used as dp. For example, if
    // scaledSize returned 300, the box would be 75.dp tall.
    val screenHeight = AppUtils.scaledSize(
        context,
        300f
    )
    val imageSizeHeight = screenHeight * 0.25
    val currentItem = list[index]
    // A missing main image gives the painter an empty URL instead of null.
    val imageUrl = currentItem?.mainImage ?: ""
    logDebug(currentItem.toString(), "azzz.bannerData")

    // Parse personalized data from deeplinkParams
    val personalizedData = currentItem?.deeplinkParams?.let { deepLink ->
        try {
            // Any failure becomes null, including malformed JSON or a null parse result hitting
            // the !!. In that case every personalized flag below falls back to its default.
            Moshi.Builder().build().adapter(Personalized::class.java).fromJson(deepLink)!!
        } catch (e: Exception) {
            null
        }
    }

    // Build name initials from user data
    val showNameWordsParam = personalizedData?.showNameWords?.toIntOrNull()
    val firstname = userdetail?.name


    // The newline flag is read as a string here and converted to Int, while the checks further
    // down compare the raw string with "1".
    val showNameNewlineParam = personalizedData?.isShowNameNewline()?.toIntOrNull()

    // A blank result hides the whole name line below.
    val buildNameInitials = AppUtils.getInitials(
        showNameWordsParam,
        firstname,
        showNameNewlineParam

    )
    logDebug(personalizedData.toString(), "azzz.personalizedData")

    // State to track image width for proper text width calculation
    var imageWidth by remember {
        // The width starts at 0, so on the first frame the name text gets zero width. The
        // onSizeChanged callback on the image then updates this state and causes a recomposition
        // with the real width.
        mutableIntStateOf(0)
    }

    // The Box sets the card height, and its children are layered: the image card first, then the
    // text overlay on top.
    Box(
        modifier = Modifier
            .padding(
                start = DimensionResources.scaledDp(7)
            )
            .fillMaxWidth()
            .height(imageSizeHeight.dp),
        contentAlignment = Alignment.Center
    ) {
        // The Card clips the stretched background image to the rounded corners.
        Card(
            shape = RoundedCornerShape(DimensionResources.scaledDp(15))
        ) {
            // Background image
            Image(
                painter = customAsyncImagePainter(
                    imageUrl = imageUrl
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .onSizeChanged { imageWidth = it.width},
                contentScale = ContentScale.FillBounds

            )
        }

        // Forcing left-to-right layout keeps the overlay on the left side, aligned to the image,
        // even in right-to-left locales.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // Text overlay with proper width calculation
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterStart)
                    .padding(
                        start = DimensionResources.scaledDp(10),
                        top = DimensionResources.scaledDp(3),
                        bottom = DimensionResources.scaledDp(3)
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The description appears only when it is non-blank. Its colour comes from
                // title_color and falls back to white when that is absent or the parser returns
                // null.
                if (!currentItem?.description.isNullOrBlank()) {
                    normalText(
                        text = currentItem.description ?: "",
                        color = currentItem.title_color?.let { colorString ->
                            ColorListParser.parseColors(colorString)
                        } ?: Color.White,
                        fontFamily = FontFamily(Font(R.font.personalized))
                    )
                    // The 3-unit gap is added only when a description is shown above the name.
                    CustomSpacer(height = 3)
                }


                // The text width is 40% of the measured image width in pixels, converted to dp.
                // For example, a 1000 px image at density 2.5 gives 400 px, which is 160.dp.
                if (buildNameInitials.isNotBlank()) {
                // Calculate dynamic width based on image width
                val dynamicWidth = with(LocalDensity.current) {
                    (imageWidth * 0.4f).toDp()
                }

                // Auto-size tries font sizes from 20.sp down to 12.sp in 1.sp steps to fit the
                // width, then ellipsizes if it still overflows. A newline flag of "1" limits the
                // name to one line, otherwise two, and a bold flag of "1" selects bold weight.
                BasicText(
                    text = buildNameInitials.trim(),
                    modifier = Modifier.width(dynamicWidth),
                    style = TextStyle(
                        color = currentItem?.title_color?.let { colorString ->
                            ColorListParser.parseColors(colorString)
                        } ?: Color.White,
                        fontWeight = if (personalizedData?.isToShowBoldName() == "1") FontWeight.Bold else FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.personalized)),
                        lineHeight = DimensionResources.scaledSp(16),
                        textAlign = TextAlign.Start,
                        textDirection = TextDirection.Ltr
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (personalizedData?.isShowNameNewline() == "1") 1 else 2,
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 12.sp,
                        maxFontSize = 20.sp,
                        stepSize = 1.sp
                    )
                )
            }
            }
        }
    }
}
