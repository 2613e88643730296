/*
 * Draws the empty-favourites screen: a white rounded card with a faint shadow, holding an
 * illustration, a bold heading, a line of body text and a full-width gradient button. The only
 * behaviour is the button, which calls the caller-supplied onBottomBackNavBackPress on each tap;
 * nothing here reads or holds state. The caller's modifier is applied to the outer column alone,
 * so the card and its contents always use their own scaled sizes.
 */
package ecommerce.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

import com.galbenia.jazzworld.R

import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom

import dimens.scaledDp
import dimens.scaledSp

/**
 * Insets the card 15 scaled dp from each side and 45 from the top; both padding calls apply,
 * adding to any padding already on the caller's modifier.
 */
@Composable
fun NotFavDataView(
    modifier: Modifier = Modifier,
    onBottomBackNavBackPress: () -> Unit
) {
    // Main container
    Column(
        modifier = modifier
            .padding(horizontal = 15.scaledDp())
            .padding(top = 45.scaledDp()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
        ) {

        // Used by the shadow so its outline follows the 25-dp corners; the card gets an equal
        // RoundedCornerShape, so the two outlines match.
        val cardShape = RoundedCornerShape(25.scaledDp())

        Card(
            modifier = Modifier
                .shadow(
                    elevation = 3.scaledDp(),
                    shape = cardShape,
                    spotColor  = Color.Black.copy(alpha = 0.05f)
                ),
            shape = RoundedCornerShape(25.scaledDp()),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        )
        {
            // No favourites container and its components
            Column(
                modifier = Modifier.padding(horizontal = 20.scaledDp(), vertical = 50.scaledDp()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fixed at 60 scaled dp; its contentDescription is the literal text empty rather
                // than a string resource.
                Image(
                    painter = painterResource(R.drawable.image_empty),
                    contentDescription = "empty",
                    modifier = Modifier.size(60.scaledDp()),
                )
                // Spacer heights of 30, 10 and 40 set the gaps between the image, heading, body
                // text and button, in that order.
                CustomSpacer(height = 30)
                customBoldText(
                    text = stringResource(R.string.your_favourites_list_is_empty),
                    modifier = Modifier.padding(horizontal = 5.scaledDp()),
                    fontSize = 15.scaledSp(),
                    fontFamily = FontFamily(Font(R.font.poppins_bold))
                )
                CustomSpacer(height = 10)
                normalText(
                    modifier = Modifier.padding(horizontal = 5.scaledDp()),
                    text = stringResource(R.string.tap_the_heart_icon_on_the_product_listings),
                    fontSize = 12.scaledSp(),
                    color = Color.Black
                )
                CustomSpacer(height = 40)
                // fillMaxWidth stretches the button across the inner column, which is 20 scaled dp
                // in from each side of the card.
                roundedGradiantButtonCustom(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.scaledDp()),
                    btnText = stringResource(R.string.back_to_shop),
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 12.scaledSp(),
                    onClick = { onBottomBackNavBackPress.invoke() }
                )
            }
        }
    }
}
