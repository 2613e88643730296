/*
 * Draws the shop screen's search row: a search field that only reports taps through onSearchClick,
 * and, on any tab other than the all tab, a favourites toggle beside it. It holds no state of its
 * own. The toggle's look comes from isFavouriteSelected, and a tap sends the inverted value to
 * onFavouriteChanged, so the caller must store that value and pass it back in for the toggle to
 * change.
 */
package app.shop.mainscreen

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.shop.packages.ShopViewModel
import app.ui.common.customClickable
import dimens.dpResponsive
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customSearch
import app.widgets.normalText
import com.galbenia.jazzworld.R

@Composable
internal fun SearchBarUi(
    modifier: Modifier = Modifier,
    isFavouriteSelected: Boolean,
    selectedTypeTab: String,
    onFavouriteChanged: (Boolean) -> Unit = {},
    onSearchClick: () -> Unit = {},
    searchText: String = "",
) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 5.dpResponsive),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {

        // The match ignores letter case, so a tab key that differs from ShopViewModel.allTabKey()
        // only in capitals still counts as the all tab.
        val isAllTab = selectedTypeTab.equals(ShopViewModel.allTabKey(), ignoreCase = true)

        // The fraction is taken from the row's width after its horizontal padding. The field takes
        // all of it on the all tab and 0.6 of it otherwise, which leaves space for the toggle.
        customSearch(
            modifier = Modifier
                .fillMaxWidth(if (isAllTab) 1f else 0.6f)
                .height(28.dpResponsive)
                .imePadding()
                .customClickable {
                    onSearchClick()
                },
            hint = stringResource(R.string.search_hint),
        )

        // The spacer is placed on every tab, including the all tab where no toggle follows.
        CustomSpacer(width = 8)


        if (!isAllTab) {

            Box(
                modifier = Modifier
                    .customClickable {
                        // The toggle does not change its own state. With isFavouriteSelected
                        // false, a tap calls onFavouriteChanged(true), and nothing changes on
                        // screen until the caller recomposes with true.
                        onFavouriteChanged(isFavouriteSelected.not())
                    }
                    .background(
                        if (isFavouriteSelected)
                            ColorPalette.primaryColor()
                        else Color.Transparent,
                        CircleShape
                    )
                    .border(
                        width = 1.dp,
                        color = Color(0xFF464646),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .width(200.dp)
                    .height(28.dpResponsive)     // ⬅ same height for both
                    .padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {

                // The content is centred with align, which overrides the box's TopStart content
                // alignment for this row.
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(
                        8.dp,
                        Alignment.CenterHorizontally
                    )
                ) {

                    androidx.compose.material3.Icon(
                        painter = painterResource(R.drawable.favorites_icon),
                        contentDescription = "favorites",
                        tint = if (isFavouriteSelected)
                            Color.White
                        else ColorPalette.unselectedColor()
                    )

                    normalText(
                        text = stringResource(R.string.favourites),
                        color = if (isFavouriteSelected)
                            Color.White
                        else ColorPalette.unselectedColor(),
                        weight = FontWeight.SemiBold
                    )
                }
            }

        }


    }
}
