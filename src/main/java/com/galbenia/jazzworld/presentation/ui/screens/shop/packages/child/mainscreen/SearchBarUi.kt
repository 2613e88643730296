/*
 * Draws the search row at the top of the shop packages screen: a search field with an optional
 * favourites toggle chip beside it. The field is narrowed to 60% of the row width whenever the
 * selected tab differs (ignoring case) from `ShopViewModel.fullWidthSearchTab()`, and only in that
 * case is the chip drawn. The composable holds no state: the caller owns `isFavoritChecked` and
 * receives the toggled value through `favoritesClick`.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.mainscreen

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
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.components.widgets.customSearch
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.presentation.utils.customClickable
import app.ui.theme.ThemeColors
import dimens.Dimens

@Composable
fun SearchBarUi(modifier: Modifier=Modifier,isFavoritChecked:Boolean,selectedTypeTab:String,favoritesClick: (Boolean) -> Unit={},onSearchClick: () -> Unit={},semanticTag:String="") {
    Row(modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.dpOf(5)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The width fraction is chosen per tab. Any tab other than the full-width one gives 0.6f,
        // which leaves room for the chip; the full-width tab gives 1f. Tapping the field calls
        // `onSearchClick`.
        customSearch(hint = stringResource(R.string.search_hint), modifier =Modifier.fillMaxWidth(fraction =if(!selectedTypeTab.equals(ShopViewModel.fullWidthSearchTab(), ignoreCase = true))0.6f else 1f).height(Dimens.dpOf(30)).imePadding().customClickable {
            onSearchClick()
        })
        // This spacer is placed for every tab, including the one where no chip follows it.
        CustomSpacer(width = 8)
        // This uses the same case-insensitive test as the width choice, so the chip appears
        // exactly when the field is narrowed.
        if(!selectedTypeTab.equals(ShopViewModel.fullWidthSearchTab(), ignoreCase = true))
            Box(
                modifier = Modifier.customClickable {
                        // The negated current value is sent up. The chip only changes appearance
                        // once the caller passes the new `isFavoritChecked` back in.
                        favoritesClick(!isFavoritChecked)
                    }
                    .background(
                        color = if (isFavoritChecked) ThemeColors.selectedChipBackground() else Color.Transparent,
                        shape = CircleShape
                    )
                    .border(1.dp, Color(0xFF464646), RoundedCornerShape(20.dp))
                    .width(200.dp).height(36.dp).padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Content inside the Box
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.align(Alignment.Center)
                ) {
                    // When checked, the icon is tinted white; otherwise it uses the unselected
                    // chip colour, matching the label below.
                    Icon(
                        painter = painterResource(R.drawable.favorites_icon),
                        contentDescription = "favorites",
                        tint = if (isFavoritChecked) Color.White else ThemeColors.unselectedChipContent()
                    )
                    customNormalText(
                        text = stringResource(R.string.favourites),
                        color = if (isFavoritChecked) Color.White else ThemeColors.unselectedChipContent(),
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
    }
}
