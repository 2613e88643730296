/*
 * Draws one video carousel card, 104 by 132dp, with a cropped thumbnail on top, a title of up to
 * two lines below it and a video icon overlaid at the bottom-right corner. Tapping the card passes
 * the item to onItemClick, which does nothing by default. A null item yields an empty title, no
 * thumbnail, and a new CarouselWidgetList on tap.
 */
package app.myworld.carousel

import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import dimens.scaledDp
import dimens.scaledSp
import app.ui.theme.ColorPalette
import app.widgets.customMediumText
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

@Composable
fun videoListItem(list: CarouselWidgetList?, onItemClick:(CarouselWidgetList)->Unit = {} ) {
    val painter = customAsyncImagePainter(list?.smallImage)
    // The 2dp horizontal padding is chained after the click modifier rather than before it.
    Modifier.customClickable(
        onClick = { onItemClick(list?: CarouselWidgetList()) }
    ).padding(horizontal = scaledDp(2)).run {
        // The Box wraps the card so that the icon drawn after it stacks on top of the card instead
        // of being laid out beside it.
        Box(this, contentAlignment = Alignment.TopStart) {
            Card(
                modifier = Modifier.width(scaledDp(104)).height(scaledDp(132)),
                colors = CardDefaults.cardColors(containerColor = ColorPalette.cardBackground()),
                content = {
                    painter?.let {
                        // The thumbnail fills 92dp of the 132dp card, which leaves 40dp for the
                        // title. The title's 30dp end padding keeps its text clear of the 20dp
                        // icon sitting 4dp inside the corner.
                        Image(
                            painter = it,
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(scaledDp(92))
                                .clip(RoundedCornerShape(bottomStart = scaledDp(10), bottomEnd = scaledDp(10))),
                            contentScale = ContentScale.Crop
                        )
                    }
                    customMediumText(text = list?.title?: "", fontSize = scaledSp(9), modifier = Modifier.padding(start = scaledDp(10), top = scaledDp(4), end = scaledDp(30), bottom = scaledDp(10)), textAlign = TextAlign.Start, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            )
            // BottomEnd alignment places the icon at the card's corner, and the negative offset
            // then moves it 4dp up and 4dp left so it sits inside the card's edge.
            Image(painter = painterResource(R.drawable.video_fill), "", modifier = Modifier.size(scaledDp(20)).align(Alignment.BottomEnd).offset(scaledDp(-4), scaledDp(-4)))
        }
    }
}
