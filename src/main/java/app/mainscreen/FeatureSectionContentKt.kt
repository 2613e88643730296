/*
 * Renders a titled carousel of feature cards from one widget response. It shows a heading, then a
 * horizontal pager with one clickable image card per carousel entry, then a dot indicator that
 * follows the current page. The card size is computed once from the screen width and shared by
 * every page. A tap passes the entry and a one-based position to the caller's callback.
 */
package app.mainscreen

import android.content.Context
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.util.AppUtils
import app.ui.theme.ColorPalette
import app.widgets.customBoldText
import com.galbenia.jazzworld.data.appmodels.shop.CarouselWidget
import com.galbenia.jazzworld.data.appmodels.shop.WidgetMainResponse
import dimens.scaledDp
import dimens.scaledSp

@Composable
public fun featureSectionContent(
  item: WidgetMainResponse,
  secIndex: Int,
  context: Context,
  onItemClick: (CarouselWidget, Int) -> Unit,
) {
  // This is null when the list is null, and the pager, dots and spacer check all treat that as
  // zero, so the pager then has no pages.
  val featureCount = item.carouselWidgetList?.size
  val pagerState = rememberPagerState { featureCount ?: 0 }
  // Example: a returned width of 360 gives a card width of 305 and a height of 305 × 0.322 =
  // 98.21, both later used as dp.
  val width = AppUtils.getScreenWidthDp(context, 360f) - 55
  // card height follows the card width at a fixed ratio
  val height = width * 0.322
  // These logs run again on every recomposition of this composable.
  Log.d("width:Feature", "$width")
  Log.d("height:Feature", "$height")
  Column(
    modifier = Modifier.background(Color.Transparent),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // When widgetHeading is null, the visible text is empty but the accessibility description
    // falls back to "Featured".
    customBoldText(
      modifier = Modifier.padding(
        start = 25.5.dp,
        top = 13.dp
      ),
      text = item.widgetHeading ?: "",
      textSize = scaledSp(12),
      textColor = Color.Black,
      textWeight = FontWeight.ExtraBold,
      contentDescription = item.widgetHeading
        ?: "Featured"
    )
    Spacer(modifier = Modifier.height(14.dp))

    Column(
      modifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()
        .background(Color.Transparent),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      HorizontalPager(
        state = pagerState, modifier = Modifier
          .wrapContentHeight()
          .fillMaxWidth()
          .align(Alignment.CenterHorizontally)
          .semantics {
            contentDescription = ""
          },
        verticalAlignment = Alignment.CenterVertically
      ) { mainIndex ->
        Box(
          modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(horizontal = 25.5.dp)
            .customClickable(onClick = {
              onItemClick(item.carouselWidgetList?.getOrNull(mainIndex)!!, mainIndex + 1)
            })
            .semantics {
              // The tag uses the zero-based page index, while the click callback reports mainIndex
              // + 1, so the first card is tagged 0 but reported as position 1.
              contentDescription = "shop_featureCard_${item?.deeplinkIdentifier}_$mainIndex"
            }
            .height(height.dp)
            .width(width.dp)
        ) {

          /**Card**/
          Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(scaledDp(15)),
          ) {
            // FillBounds stretches the image to the card's fixed width-to-height ratio instead of
            // keeping the image's own aspect ratio.
            Image(
              painter = customAsyncImagePainter(item.carouselWidgetList?.getOrNull(mainIndex)?.mainImage),
              contentDescription = null,
              modifier = Modifier.fillMaxSize(),
              contentScale = ContentScale.FillBounds
            )
          }


        }
      }

      Spacer(modifier = Modifier.height(12.dp))
      // Because selectedIndex reads pagerState.currentPage, the dots recompose and move the
      // highlight whenever the pager settles on a new page.
      DotsIndicatorRevamp(
        Modifier,
        totalDots = featureCount ?: 0,
        selectedIndex = pagerState.currentPage,
        selectedColor = ColorPalette.dotSelectedColor(),
        unSelectedColor = ColorPalette.dotUnselectedColor(),
        dotSize = scaledDp(4),
        lineItemSelectedColor = Color.White
      )
      // The trailing gap is added only for two or more cards, so a single card ends right after
      // the indicator.
      if ((featureCount ?: 0) > 1) {
        Spacer(modifier = Modifier.height(12.dp))
      }

    }

  }

}
