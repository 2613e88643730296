/*
 * Draws a centred row with a search field and a "subscribed" filter chip. The composable keeps no
 * state of its own: the caller owns isSubscribed and decides what onSearchClick and onClick do.
 * Every chip colour is picked from that one flag, so toggling it restyles the container, icon and
 * label together. Sizes go through scaledDp.
 */
package shop.services.offercards

import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customSearch
import app.widgets.normalText
import com.galbenia.jazzworld.R
import app.resources.ShopIds
import dimens.scaledDp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape

@Composable
fun ServiceSearchUi(
    modifier: Modifier = Modifier,
    onSearchClick: () -> Unit,
    height: Int = 10,
    onClick: () -> Unit = {},
    isSubscribed: Boolean,
    label: String = ""
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The search field has a fixed size of 160 by 28 scaled units and forwards taps to
        // onSearchClick through customClickable.
        customSearch(modifier = Modifier
            .width(160.scaledDp)
            .height(28.scaledDp)
            .customClickable { onSearchClick() })

        CustomSpacer(width = 8)

        // The chip height comes from the height argument, so the default of 10 yields 10.scaledDp.
        // The zero-width transparent border removes the outline, leaving the container colour to
        // show the state. When not subscribed, the unselected colour is copied at 0.4 alpha, so
        // the chip looks faded.
        AssistChip(
            modifier = Modifier
                .height(height.scaledDp)
                .semantics {
                    // Gives the chip a fixed accessibility description that does not depend on the
                    // translated label text.
                    this.contentDescription = ShopIds.servicesSubscribedButton
            },
            onClick = { onClick() },
            shape = CircleShape,
            colors = AssistChipDefaults.assistChipColors(
                containerColor = if (isSubscribed) ColorPalette.selectedColor()
                else ColorPalette.unselectedColor().copy(.4f)
            ),
            border = BorderStroke(0.scaledDp, Color.Transparent),
            leadingIcon = {
                Icon(
                    painterResource(R.drawable.circle_checked),
                    contentDescription = ShopIds.servicesSubscribedIcon,
                    modifier = Modifier
                        .background(
                            if (isSubscribed) Color.White else ColorPalette.unselectedColor(),
                            CircleShape
                        )
                        .padding(3.scaledDp)
                        .semantics {
                            // Icon colours invert with the flag. Subscribed draws a
                            // selected-text-coloured glyph on a white circle, and unsubscribed
                            // draws a white glyph on an unselected-colour circle. The padding of 3
                            // keeps the glyph inside the circle.
                            this.contentDescription = ShopIds.servicesSubscribedIcon
                        },
                    tint = if (isSubscribed) ColorPalette.selectedTextColor() else Color.White
                )
            },
            label = {
                normalText(
                    text = stringResource(R.string.subscribed),
                    color = if (isSubscribed) Color.White else ColorPalette.unselectedColor()
                )
            }
        )
    }
}
