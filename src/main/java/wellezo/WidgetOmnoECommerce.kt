/*
 * Shows the first two entries of a widget's carousel list side by side as equal-width tappable
 * gradient cards; any entries after the second are not drawn. WidgetOmnoECommerce reads the list,
 * gives each of the two row slots half the width and fills each with ShopOmnoCard when an item
 * exists there. Each card hands its item back through onClick, and the outer lambda adds the slot
 * index 0 or 1 before calling onCarouselItemClick.
 */
package wellezo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.color.ColorListParser
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.gradientStartColor
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.dp
import dimens.sp

@Composable
private fun ShopOmnoCard(
	list: CarouselWidgetList?, onClick: (CarouselWidgetList?) -> Unit,
) {

	// The card background is a top-to-bottom gradient built from the colors parsed out of the
	// item's buttonBackgroundColor.
	val colorList = ColorListParser.parseColors(list?.buttonBackgroundColor)
	val backgroundColor = Brush.verticalGradient(colorList)
	val modifier = Modifier.fillMaxSize()
		.background(backgroundColor, RoundedCornerShape(dp(10)))
		.padding(dp(5))
	// The whole card is the click target, and it reports the item it was given, which may be null.
	Box(modifier = modifier.customClickable { onClick(list) }.semantics {
		// String templates print null as text, so a missing deeplinkIdentifier gives
		// "selfcare_null".
		contentDescription = "selfcare_${list?.deeplinkIdentifier}"
	}, contentAlignment = Alignment.TopStart) {
		Row(
			Modifier.padding(
				vertical = dp(5),
			), horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			val imagePainter =
				customAsyncImagePainter(
					list?.mainImage, R.drawable.jazz
				)
			CustomSpacer(width = 5)
			Image(
				painter = imagePainter,
				contentDescription = null,
				Modifier
					.size(dp(45))
			)
			customBoldText(
				text = list?.title ?: "",
				fontSize = sp(11),
				lineHeight = 13.sp,
				color = Color.White,
				textAlign = TextAlign.Start,
				fontFamily = FontFamily(Font(R.font.poppins_bold)),
				textDirection = TextDirection.Content,
				modifier = Modifier.padding(horizontal = 9.dp)
			)
		}
		val icon = painterResource(id = R.drawable.ic_arrow_selfcare)
		// With a mainImage the arrow keeps its drawable's own colors; without one it is drawn
		// light gray at 0.2 alpha.
		val tint = if (list?.mainImage != null) Color.Unspecified else
			Color.LightGray.copy(0.2f)
		Icon(
			painter = icon, contentDescription = "arrow_icon",
			tint = tint,
			modifier = Modifier.size(dp(18)).padding(end = dp(2))
				.align(Alignment.TopEnd),
		)
	}
}


@Composable
fun WidgetOmnoECommerce(
	list: WidgetMainResponseList?,
	onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit
) {
	// Nothing is drawn when the widget, its carousel list or the list contents are missing.
	list?.carouselWidgetList?.let { carouselList ->
		if (carouselList.isNotEmpty()) {
			val backgroundColor = Brush.linearGradient(
				colors = listOf(
					gradientStartColor(), Color(0x4DF3F5F7)
				)
			)
			Column(
				modifier = Modifier.background(backgroundColor).padding(horizontal = dp(15))
					.padding(top = dp(14), bottom = dp(5)),
				verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
			) {
				Row(
					modifier = Modifier,
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.Top
				) {
					// getOrNull avoids an index error on short lists. With one item, the second
					// Box still takes weight 1f, so the lone card stays at half width.
					val item0 = carouselList.getOrNull(0)
					Box(
						modifier = Modifier.weight(1f),
						contentAlignment = Alignment.TopStart
					) {
						item0?.let {
							// Here it is the item passed back by the card's onClick, paired with
							// slot index 0.
							ShopOmnoCard(item0) {
								onCarouselItemClick.invoke(it, 0)
							}
						}
					}
					CustomSpacer(width = 10)
					val item1 = carouselList.getOrNull(1)
					Box(
						modifier = Modifier.weight(1f),
						contentAlignment = Alignment.TopStart
					) {
						item1?.let {
							ShopOmnoCard(item1) {
								// The second slot always reports index 1, matching its position in
								// carouselList.
								onCarouselItemClick.invoke(it, 1)
							}
						}
					}
				}

			}
		}
	}
}
