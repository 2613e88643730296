/*
 * Draws a centered row with a search field that only acts as a tap target and a pill-shaped
 * favourites toggle beside it. The composable keeps no state: `selected` comes from the caller,
 * and a tap on the toggle reports the flipped value through onToggle, so the caller must feed the
 * new value back for the look to change. A tap on the search field calls onClick.
 */
package app.shop.quatara2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dimens.scaledDp
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.search.CustomSearchView
import app.widgets.normalText
import com.galbenia.jazzworld.R

@Composable
fun QuataRaSearchBar(
    modifier: Modifier = Modifier,
    selected: Boolean,
    selectedTypeTab: String,
    onToggle: (Boolean) -> Unit = {},
    onClick: () -> Unit = {},
    searchQuery: String = ""
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = scaledDp(5)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The field gets isEnable = false and a no-op onSearchClick, so the only handler this
        // composable gives it is onClick, attached through customClickable.
        CustomSearchView(
            modifier = Modifier
                .fillMaxWidth(0.6f).height(scaledDp(30))
                .imePadding().customClickable(onClick ={
                    onClick()
                }),
            placeHolder = stringResource(R.string.search_hint),
            isEnable = false,
            onSearchClick = {}
        )
        CustomSpacer(width = 8)

        // With a 36dp height, the 20dp border corners are clamped to 18dp, half the height, so
        // they match the CircleShape background and both form one pill. The padding comes after
        // width and height, so it shrinks the content area to 184 by 20 inside the same box.
        Box(
            modifier = Modifier
                .customClickable {
                    // Sends the negated value, so when selected is true the callback gets false;
                    // the parent decides whether to apply it.
                    onToggle(!selected)
                }
                .background(
                    color = if (selected) ColorPalette.selectedBackgroundColor() else Color.Transparent,
                    shape = CircleShape
                )
                .border(
                    1.dp,
                    Color(0xFF464646),
                    RoundedCornerShape(20.dp)
                )
                .width(200.dp)
                .height(36.dp)
                .padding(8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Aligning the row to Center overrides the Box's TopStart contentAlignment for this
            // child.
            Row(
                modifier = Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
            ) {
                // Icon and text use the same `selected` test, so their tint always switches
                // together with the background.
                Icon(
                    painter = painterResource(R.drawable.favorites_icon),
                    contentDescription = "favorites",
                    tint = if (selected) Color.White else ColorPalette.unselectedColor()
                )
                normalText(
                    text = stringResource(R.string.favourites),
                    color = if (selected) Color.White else ColorPalette.unselectedColor(),
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
