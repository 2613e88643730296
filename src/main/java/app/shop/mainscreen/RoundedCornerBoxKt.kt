/*
 * Builds rounded Material3 card tiles for the main screen, each showing one icon from either a
 * remote URL or a drawable resource id. Sizes, paddings and elevations go through the project's dp
 * helper, which takes plain integers. Remote images come from customAsyncImagePainter with a
 * shared placeholder drawable, and one tile also passes a fallback asset path. The tiles keep no
 * state of their own, so their look depends only on the arguments given at each recomposition.
 */
package app.shop.mainscreen

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import dimens.dp
import app.ui.common.customAsyncImagePainter
import app.util.isHardCodedMediaCallVersion
import app.util.isMediaCallSafeMode
import app.widgets.normalText
import com.galbenia.jazzworld.R

/**
 * Draws a single centered 34dp icon in a card whose accessibility label is set through semantics.
 * The icon comes either from the async painter or, when isFirstImageResource is true, from a
 * resource id parsed out of imageURL.
 */
@Composable
fun RoundedCornerBox(
    modifier: Modifier = Modifier,
    imageURL: String,
    containerColor: Color = Color.White,
    elevation: Int = 3,
    isFirstImageResource: Boolean = false,
    contentDescription: String = "",
    isSelected: Boolean = false,
    imageName: String? = null,
) {
    Card(
        modifier = modifier
            .semantics { this.contentDescription = contentDescription },
        colors = CardDefaults.cardColors(
            containerColor = containerColor
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dp(
                elevation
            )
        ),
    ) {
        // Selection changes the fallback asset suffix to _selected or _unselected. The selected
        // tile also drops the URL (passes null) when media-call safe mode is on and the build is
        // not the hard-coded media-call version. Because Kotlin string templates print null as
        // "null", a null imageName gives a path such as packagestabs/null_selected.png.
        val painter =
            if (isSelected) {
                customAsyncImagePainter(
                    imageUrl = if (isMediaCallSafeMode() && !isHardCodedMediaCallVersion()) null else imageURL,
                    placeholder = R.drawable.ic_placeholder,

                    errorDrawable = "packagestabs/${imageName}_selected.png"
                )
            } else {
                customAsyncImagePainter(
                    imageUrl = imageURL,
                    placeholder = R.drawable.ic_placeholder,
                    errorDrawable = "packagestabs/${imageName}_unselected.png"
                )
            }
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is drawn only when the painter is non-null. When it is null, the Column
            // stays empty but the card is still shown.
            painter?.let {
                val image = if (isFirstImageResource) {
                    // Only a digits-only string is parsed as a drawable id, so "123" becomes 123;
                    // any other string passes -1 to painterResource.
                    val id = if (TextUtils.isDigitsOnly(imageURL)) imageURL.toInt() else -1
                    painterResource(id = id)
                } else painter

                Image(
                    painter = image,
                    contentDescription = null, // decorative element
                    modifier = Modifier.size(
                        dp(34)
                    )
                )
            }
        }
    }
}

/**
 * Shows a 30dp resource icon at the top center and a label at the bottom start, inside a card with
 * 13dp corners and 10dp padding on every side.
 */
@Composable
fun RoundedOtherNetWorkCornerBox(
    modifier: Modifier = Modifier,
    imageInt: Int,
    containerColor: Color = Color.White,
    elevation: Int = 4,
    text: String,
    titleColor: Color,
    fontWeight: FontWeight = FontWeight.Medium,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dp(13)),
        colors = CardDefaults.cardColors(
            containerColor = containerColor
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dp(
                elevation
            )
        ),
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = dp(10), vertical = dp(10))
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = imageInt),
                contentDescription = null, // decorative element
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .size(dp(30))
            )
            // softWrap false keeps the label on one line so it stays pinned to the bottom edge.
            // The fontWeight argument is passed to normalText as its style.
            normalText(
                modifier = Modifier.align(Alignment.BottomStart),
                text = text,
                color = titleColor,
                style = fontWeight,
                softWrap = false
            )
        }

    }
}

/**
 * Shows one remote image centered in a card with 13dp corners and 8dp padding. The card's shadow
 * elevation is fixed at dp(0).
 */
@Composable
fun RoundedPackagesCornerBox(
    modifier: Modifier = Modifier,
    image: String,
    containerColor: Color = Color.White,
    elevation: Int = 4,
    contentDescription: String = "",
) {
    // This painter gets only a placeholder and no fallback asset path, and it is built before the
    // Card on every recomposition.
    val painter = customAsyncImagePainter(
        imageUrl = image,
        placeholder = R.drawable.ic_placeholder
    )
    Card(
        modifier = modifier
            .semantics { this.contentDescription = contentDescription },
        shape = RoundedCornerShape(dp(13)),
        colors = CardDefaults.cardColors(
            containerColor = containerColor
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dp(0)
        ),
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = dp(8), vertical = dp(8))
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // With no size modifier, the image takes its painter's intrinsic size, limited by the
            // padded Box.
            Image(
                painter = painter,
                contentDescription = null, // decorative element
                modifier = Modifier
                    .align(Alignment.Center),
            )
        }

    }
}
