/*
 * Renders the dashboard banner carousel for one widget id. BannerCarousalContent finds the
 * matching entries in the widget id list, filters their banners once, and passes them to
 * AutoSlidingCarousel. The carousel draws each page with CarousalCard and reports taps by index
 * through onBannerItemClicked. CarousalCard draws the banner image in a rounded card sized from
 * the screen width and reports the view through onCarousalView. For ad type "5" it overlays a
 * description and a name built from the user's name and from options parsed as JSON out of
 * deeplinkParams.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.CompositionLocalProvider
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
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.Personalized
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.UserDataModel

import app.color.ColorListParser
import app.ui.common.customAsyncImagePainter
import app.ui.common.logDebug
import carousel.AutoSlidingCarousel
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.normalText

import dimens.dimensionResource
import dimens.fontDimensionResource

import com.squareup.moshi.Moshi

/**
 * Every entry whose widgetId equals widgetId gets its own carousel, so duplicate ids produce
 * several carousels. A null or empty list, or no match, draws nothing.
 */
@Composable
fun BannerCarousalContent(
    autoSlide: Boolean = false,
    model: UserDataModel?,
    widgetIdList: List<CarousalWidgetIdList>?,
    widgetId: String,
    onBannerItemClicked: (WidgetCarousalModel) -> Unit,
    onCarousalView: (WidgetCarousalModel) -> Unit
) {
    if (!widgetIdList.isNullOrEmpty()) {
        widgetIdList.forEach { widgetIdListModel ->
            if (widgetIdListModel.widgetId == widgetId) {
                // The list starts empty, so the first frame draws nothing and the carousel appears
                // only after the effect assigns the filtered list. Because the effect key is Unit,
                // the filtering runs once while this entry stays in composition.
                var widgetList by remember { mutableStateOf<List<WidgetCarousalModel>>(emptyList()) }
                LaunchedEffect(Unit) {
                    // A null or empty widgetList leaves the state empty, so the guard below skips
                    // the carousel.
                    if (!widgetIdListModel.widgetList.isNullOrEmpty()) {
                        // Banners with ad type "3" are not shown in the carousel
                        widgetList = widgetIdListModel.widgetList!!.filter {
                            !it.adType.equals("3", true)
                        }
                    }
                }

                // Skips the carousel both before the effect has run and when every banner was
                // filtered out.
                if (widgetList.isNotEmpty()) {
                    // slideDurationMilliSeconds is 600000 ms, which is 600 seconds. The trailing
                    // lambda gets the tapped page index and maps it back to the same filtered
                    // widgetList.
                    AutoSlidingCarousel(
                        enabled = autoSlide,
                        contentEnabled = false,
                        modifier = Modifier
                            .semantics {
                            // A fixed contentDescription labels the carousel in the semantics
                            // tree.
                            contentDescription = "dashboardbannerswipedisplay"
                        },
                        slideDurationMilliSeconds = 600000L,
                        itemCount = widgetList.size,
                        itemContent = { index ->
                            CarousalCard(
                                model,
                                index,
                                widgetList,
                                onCarousalView
                            )
                        }
                    ) { index ->
                        onBannerItemClicked(widgetList[index])
                    }
                }
            }
        }
    }
}

/**
 * Receives the whole list plus a page index rather than a single banner. The index must lie within
 * bannerList, because bannerList[index] throws otherwise.
 */
@Composable
fun CarousalCard(
    model: UserDataModel?,
    index: Int,
    bannerList: List<WidgetCarousalModel>,
    onCarousalView: (WidgetCarousalModel) -> Unit
) {
    if (bannerList.isNotEmpty()) {
        val context = LocalContext.current
        // The height is a quarter of the screen width in dp minus 20. For example, if
        // getScreenWidthDp returns 400, the height is (400 - 20) * 0.25 = 95 dp.
        val cardHeight =
            ((AppUtils.getScreenWidthDp(context, 300f) - 20) * 0.25)
        // A null mainImage is passed to the painter as an empty string.
        val imageUrl = bannerList[index].mainImage ?: ""
        val bannerData = bannerList[index]
        logDebug(bannerData.toString(), "azzz.bannerData")

        // Options come from the banner's deeplinkParams JSON, using a new Moshi instance on each
        // recomposition. The result is null when deeplinkParams is null, when parsing throws, or
        // when fromJson returns null, since the !! then throws and is caught.
        val personalizedData: Personalized? = bannerData.deeplinkParams?.let { deeplinkParams ->
            try {
                Moshi.Builder().build().adapter(Personalized::class.java).fromJson(deeplinkParams)!!
            } catch (e: Exception) {
                null
            }
        }
        // The numeric options arrive as strings. toIntOrNull turns non-numeric or missing values
        // into null before they reach getInitials.
        val initials = AppUtils.getInitials(
            personalizedData?.showNameWords?.toIntOrNull(),
            model?.name,
            personalizedData?.isShowNameNewline?.toIntOrNull()
        )
        logDebug(personalizedData.toString(), "azzz.personalizedData")
        // Holds the image's measured width in pixels. It stays 0 until onSizeChanged first reports
        // and is read by the name text below.
        val cardWidth = remember { mutableIntStateOf(0) }

        // Start and end padding are uneven, 15 versus 7 units of dimensionResource. The Box fixes
        // the height so the card and the overlay share the same area.
        Box(
            modifier = Modifier
                .padding(
                    start = dimensionResource(15),
                    end = dimensionResource(7)
                )
                .fillMaxWidth()
                .height(cardHeight.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Card(
                shape = RoundedCornerShape(dimensionResource(15)),
            ) {
                // FillBounds stretches the image to the card's exact size without keeping its
                // aspect ratio.
                Image(
                    painter = customAsyncImagePainter(
                        imageUrl = imageUrl
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .onSizeChanged { size: IntSize ->
                            cardWidth.intValue = size.width
                        },
                    contentScale = ContentScale.FillBounds,
                )
            }
            // Keyed on Unit, onCarousalView fires each time this card enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                onCarousalView(bannerData)
            }
            // This check compares exactly and is case-sensitive, while the "3" filter above
            // ignores case.
            if (bannerData.adType == "5") {
                // The name text is always laid out left to right over the banner image
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterStart)
                            .padding(
                                start = dimensionResource(10),
                                top = dimensionResource(3),
                                bottom = dimensionResource(3)
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The description appears only when it is not blank. A null title_color
                        // falls back to white; otherwise ColorListParser decides the colour.
                        if (!bannerData.description.isNullOrBlank()) {
                            normalText(
                                descriptionText = bannerData.description ?: "",
                                color = bannerData.title_color?.let {
                                    ColorListParser.parseColorOrDefault(it)
                                } ?: Color.White,
                                typeface = FontFamily(Font(R.font.personalized)),
                            )
                            CustomSpacer(height = 3)
                        }
                        if (initials.isNotBlank()) {
                            // Density converts the measured pixel width into dp for the width
                            // modifier.
                            val density = LocalDensity.current
                            // The name box is 40% of the image width. For example, 1000 px at
                            // density 2.5 gives 400 px, which is 160 dp. It is 0 wide until the
                            // image is measured. Auto-size steps the font down from 20 sp to 12 sp
                            // by 1 sp to fit. When isShowNameNewline is "1", only one line is
                            // allowed; otherwise two.
                            BasicText(
                                modifier = Modifier
                                    .width(with(density) {cardWidth.intValue.toFloat().times(0.40f).toDp() }),
                                text = initials.trim(),
                                autoSize = TextAutoSize.StepBased(
                                    minFontSize = 12.sp,
                                    maxFontSize = 20.sp,
                                    stepSize = 1.sp,
                                ),
                                style = TextStyle(
                                    color = bannerData.title_color?.let {
                                        ColorListParser.parseColorOrDefault(it)
                                    } ?: Color.White,
                                    fontWeight = if (personalizedData?.isToShowBoldName == "1") {
                                        FontWeight.Bold
                                    } else {
                                        FontWeight.Normal
                                    },
                                    fontFamily = FontFamily(Font(R.font.personalized)),
                                    lineHeight = fontDimensionResource(16),
                                    textAlign = TextAlign.Start,
                                    textDirection = TextDirection.Ltr
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = if (personalizedData?.isShowNameNewline == "1") 1 else 2
                            )
                        }
                    }
                }
            }
        }
    }
}
