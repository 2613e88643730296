/*
 * Draws one carousel card: a rounded, bordered image above a two-line title, stacked and centered
 * in a column. The column's click handler passes the same item back through onCarouselItemClick,
 * and its semantics description joins a prefix with the item id. Each field is read null-safely,
 * so a null item still renders, with no image and an empty title.
 */
package components

import DrawableImages.ImageLoader

import app.ui.common.customClickable

import app.util.parseColorOr

import app.widgets.CustomSpacer
import app.widgets.CustomText

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

import dimens.scaledDp
import dimens.scaledSp

import app.resources.EcommerceIds

@Composable
fun BrandCard(list: CarouselWidgetList?, onCarouselItemClick: (CarouselWidgetList?) -> Unit) {
    // The border color falls back to transparent when the item or its color field is null, so no
    // tinted outline shows then.
    val backgroundColor = list?.buttonBackgroundColor?.parseColorOr(Color.Transparent) ?: Color.Transparent

    Column(
        modifier = Modifier.customClickable {
            onCarouselItemClick(list)
        }.semantics {
            // A missing item or id adds an empty string, leaving only the prefix.
            contentDescription = EcommerceIds.brandCardDescriptionPrefix() + (list?.id ?: "")
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is drawn only when mainImage is non-null, so a card without one has just the
        // spacer and title. The border is applied before the clip so it follows the same 30
        // percent rounded shape.
        list?.mainImage?.let { imageUrl ->
            ImageLoader.loadImage(
                url = imageUrl,
                contentDescription = list?.description,
                modifier = Modifier
                    .border(1.dp, backgroundColor, RoundedCornerShape(30))
                    .clip(RoundedCornerShape(30))
                    .size(55.scaledDp)
                    .background(Color.White),
                placeholder = painterResource(R.drawable.ic_placeholder),
                contentScale = ContentScale.Fit,
            )
        }
        CustomSpacer(height = 8)
        // Setting minLines and maxLines both to 2 keeps every card's title the same height. Longer
        // titles are cut with an ellipsis, and the width is capped to the image size.
        CustomText(
            modifier = Modifier.widthIn(max = 55.scaledDp),
            text = list?.title ?: "",
            fontSize = 9.scaledSp,
            color = Color.Black,
            lineHeight = 10.scaledSp,
            maxLines = 2,
            minLines = 2,
            overflow = TextOverflow.Ellipsis,
            fontFamily = FontFamily(Font(R.font.poppins_medium))
        )
    }
}
