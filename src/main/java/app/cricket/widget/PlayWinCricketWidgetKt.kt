/*
 * Draws a cricket carousel widget: a faint divider, then an 80-scaled-dp gradient band with an
 * optional heading and a horizontal pager of image cards laid over it, followed by dot indicators.
 * The image height of every card comes from the screen width that AppUtils returns. Tapping a card
 * passes its item to onCarousalClick and logs a carousel click with the widget's position index
 * and a 1-based page number. Each item's view impression goes to AnalyticsLogger once, guarded by
 * the eventAdded flag that this code sets on the item itself. The pager and dots appear only when
 * the carousel list is non-null and non-empty.
 */
package app.cricket.widget

import DrawableImages.ImageLoader
import app.ui.common.customClickable
import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import app.cricket.logCarouselClick
import app.ui.liveupdates.CircularDotsIndicators
import app.resources.GarveVoKeys
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import dimens.scaledDp
import dimens.scaledSp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun playWinCricketWidget(widget: WidgetMainResponseList?, index: Int,onCarousalClick :(CarouselWidgetList)->Unit) {

    val context = LocalContext.current

     val width = AppUtils.getScreenWidthDp(context, 300f)

    // Card image height keeps a 0.69 ratio to the width left after the side spacing
         var height =  (width.minus(40)).toDouble()
    // For a width of 360 this gives (360 − 40) × 0.69 = 220.8, which the card image later applies
    // as dp.
    height *= 0.69


      var color = listOf(ColorPalette.gradientStart, ColorPalette.gradientEnd)


    // Logs the widget type and computed size on each composition.
    AppLogger.log("ration_","ratio_"+widget?.widgetTypeFormated+" width "+width+" height "+height)


    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){

        HorizontalDivider(thickness = 2.dp,color=Color.Black.copy(alpha = 0.08f))

        // The gradient band is drawn first and the column over it, so the heading and the top of
        // the cards sit on the gradient.
        Box(contentAlignment = Alignment.TopStart) {

        Box(modifier = Modifier.fillMaxWidth()
            .height(scaledDp(80))
            .background(Brush.verticalGradient(color)))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally){

            // A null or empty heading becomes null here, so no heading text and none of its two
            // spacers are drawn.
            val widgetTitle = widget?.widgetHeading.nonEmptyOrNull()

            if (widgetTitle==null){

            }else {

                CustomSpacer(height = 12)

                customBoldText(title = widgetTitle, fontSize = scaledSp(12),
                    color = ColorPalette.headingText,
                    fontFamily = FontFamily(

                        Font(R.font.poppins_bold)
                    )
                )

                CustomSpacer(height = 19)
            }

            widget?.carouselWidgetList?.let {

                if (it.isNotEmpty()){

                    val pagerCount = it.size
                    // The page count lambda reads pagerCount, and the remembered state keeps the
                    // current page across recompositions.
                    val pagerState = rememberPagerState(pageCount = { pagerCount })

                    // The 20-scaled-dp horizontal content padding lets the neighbouring cards show
                    // at the edges, with 30 scaled dp between pages.
                    HorizontalPager (
                        pagerState,
                        pageSpacing = scaledDp(30),
                        contentPadding = PaddingValues( horizontal= scaledDp(20))){ indexPager ->

                        val data = it.getOrNull(indexPager)
                        // getOrNull yields null for an index outside the list, and such a page
                        // draws nothing and logs nothing.
                        data?.let {

                            Card(modifier= Modifier
                                .fillMaxWidth()
                                .customClickable(onClick = {



                                }),
                                shape = RoundedCornerShape (scaledDp(13)),
                                colors = CardDefaults.cardColors(
                                    containerColor = Color.White
                                )
                                ) {

                                    // The click is handled on the inner box, and the page index is
                                    // logged plus one, so the second card reports position 2.
                                    Box(
                                        modifier=  Modifier.fillMaxWidth()
                                            .semantics {contentDescription = GarveVoKeys.getGarveVoBannerCard()}
                                            .customClickable(onClick = {
                                                AppLogger.log("cricket..", widget.widgetTitle.toString())
                                                onCarousalClick(data)
                                                logCarouselClick(data, widget.widgetTypeFormated,widget.widgetTitle,index,indexPager+1)
                                            }), contentAlignment = Alignment.TopStart
                                    ) {

                                        // A card whose mainImage is null gets no image inside the
                                        // box.
                                        data.mainImage?.let {
                                            ImageLoader(it, GarveVoKeys.getGarveVoBannerCardImage(), modifier = Modifier.height(height.dp).fillMaxWidth().semantics {contentDescription = GarveVoKeys.getGarveVoBannerCardImage()}, contentScale = ContentScale.FillBounds)
                                        }
                                    }

                            }
                            // The impression is logged only once per carousel item
                            if (!data.eventAdded){

                                // The flag is set on the shared item before logging, so later
                                // recompositions or returning to this page skip the event while
                                // the same object is in use.
                                data.eventAdded = true

                                // eventType carries the widget's position index and
                                // eventTypeSequence the card's 1-based place in the carousel.
                                AnalyticsLogger.logWidgetView(
                                    userId = AppConfig.getUserId(),
                                    eventName = data.title,
                                    eventCategory = data.widgetId,
                                    eventLabel = widget.widgetTypeFormated,
                                    eventSource = widget.widgetHeading,
                                    eventType = index,
                                    eventTypeSequence = indexPager+1
                                )
                            }
                        }
                    }
                    CustomSpacer(height = 5)
                    // The indicator gets the same pagerState, so its highlighted dot follows the
                    // page the pager is on.
                    CircularDotsIndicators(items = it.size, state = pagerState)

                    CustomSpacer(height = 13)
                }
            }
        }

        }

    }

}
