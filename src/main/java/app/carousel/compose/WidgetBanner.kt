package app.carousel.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.dotsindicator.DotsIndicatorRevamp
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import dimens.scaledDp

   /**
    * Displays a horizontal pager of banner images with a dots indicator beneath it.
    *
    * Nothing is shown when the list is null or empty. The banner height is derived from
    * the screen width.
    *
    * @param list List of banner items to display
    * @param onBannerClick Callback with the item of the tapped page when a banner is tapped
    * @param onPageClick Callback with the item and index of each page as it is composed
    */
   @Composable
   fun WidgetBanner(
      list: List<CarouselWidgetList>?,
      onBannerClick: (CarouselWidgetList?) -> Unit = {},
      onPageClick: (CarouselWidgetList?, Int) -> Unit = { _, _ -> }
   ) {
      val context = LocalContext.current
      // Screen width is taken at 100 percent and 50 dp is removed, which allows for the 8 dp side
      // padding on each page and the margins around the pager.
      val width = (AppUtils.getScreenWidthDp(context, 100f) - 50)
      val aspectRatio = 0.27
      // At a ratio of 0.27, a width of 360 dp less 50 gives 310 dp, so the banner is about 83.7 dp
      // tall.
      val bannerHeight: Double = width * aspectRatio
      if (!list.isNullOrEmpty()) {
         // The page count lambda reads list.size, so the pager follows the list when its length
         // changes.
         val pagerState = androidx.compose.foundation.pager.rememberPagerState {
            list.size
         }
         Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
         ) {

            HorizontalPager(
               state = pagerState,
               contentPadding = PaddingValues(
                  top = 1.scaledDp, // Top padding (space above pager)
                  bottom = 10.scaledDp // Bottom padding (space below pager)
               ),
            ) { page ->
               Box(
                  modifier = Modifier
                     .padding(horizontal = 8.scaledDp)
                     .fillMaxWidth()
                     .customClickable {
                        // A tap reports the item of the composed page that was tapped.
                        onBannerClick(list.getOrNull(page))
                     }
                     .height(bannerHeight.dp)
                     .semantics {
                        // The description follows the composed page, so each page carries its own
                        // label.
                        this.contentDescription =
                           "exclusive_banner_${list.getOrNull(page)?.deeplinkIdentifier}"
                     }
               ) {
                  Card(
                     modifier = Modifier.fillMaxWidth(),
                     shape = RoundedCornerShape(15.scaledDp)
                  ) {
                     // The image is drawn with FillBounds, so it is stretched to the card's size
                     // whatever its own aspect ratio.
                     Image(
                        painter = customAsyncImagePainter(
                           list.getOrNull(page)?.mainImage
                        ),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                     )
                  }
               }

               // This runs on every composition of every page, including neighbouring pages and
               // recompositions, so it may fire more than once for the same index.
               onPageClick(list.getOrNull(page), page)
            }
            // The dot count equals the page count, so the indicator stays in step with the pager.
            DotsIndicatorRevamp(
               modifier = Modifier.padding(
                  top = 1.scaledDp,
                  bottom = 6.scaledDp
               ),
               dotRadius = 5.scaledDp,
               count = list.size,
               selectedDot = pagerState.currentPage,
               selectedColor = ColorPalette.indicatorSelectedColor(),
               defaultColor = ColorPalette.indicatorUnselectedColor()
            )
            CustomSpacer(vertical = 5)
         }
      }
   }
