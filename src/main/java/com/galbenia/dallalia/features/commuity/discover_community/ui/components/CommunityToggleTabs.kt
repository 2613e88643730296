/*
 * Draws a tab switcher for the community screen: two text buttons for CommunityTab.DISCOVER and
 * CommunityTab.YOUR_COMMUNITIES, with a search icon at the far end. It keeps no state. The caller
 * owns selectedTab and must update it from onTabSelected, or the highlight never moves. Each
 * button reports only its own tab, and text color is the only visual sign of which tab is
 * selected.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.commuity.discover_community.ui.CommunityTab

/**
 * onSearchClick defaults to an empty lambda. The icon stays clickable but does nothing unless the
 * caller passes a handler.
 */
@Composable
fun CommunityToggleTabs(
    selectedTab: CommunityTab,
    onTabSelected: (CommunityTab) -> Unit,
    onSearchClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {

    // The outer row has two children: the grouped tabs and the icon. SpaceBetween pins the group
    // to the start and the icon to the end.
    Row(

        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The tabs sit in their own row so the outer SpaceBetween treats them as one block. Their
        // widths are fixed, so together they need 234 dp (80 + 4 + 150), plus 22 dp for the icon
        // and 32 dp of padding.
        Row (
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ){

            // The selected tab keeps the default text color
            CustomButton(
                text = stringResource(R.string.discover),
                onClick = { onTabSelected(CommunityTab.DISCOVER) },
                modifier = Modifier.width(80.dp),
                height = 27,
                cornerRadius = 50,
                textColor = if (selectedTab == CommunityTab.DISCOVER) Color.textColor else Color.unselected,
                textStyle = dallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),
                contentPadding = PaddingValues(0.dp)
            )

            // This spacer sets the only gap between the two tabs, since the inner row uses Start
            // arrangement.
            Spacer(modifier = Modifier.width(4.dp))
            // This button matches the first one except for its 150 dp width. Its color check
            // compares selectedTab against YOUR_COMMUNITIES.
            CustomButton(
                text = stringResource(R.string.your_communities),
                onClick = { onTabSelected(CommunityTab.YOUR_COMMUNITIES) },
                modifier = Modifier.width(150.dp),
                height = 27,
                cornerRadius = 50,
                textColor = if (selectedTab == CommunityTab.YOUR_COMMUNITIES) Color.textColor else Color.unselected,
                textStyle = dallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),

                contentPadding = PaddingValues(0.dp)
            )
        }

        // Search icon on the right side
        androidx.compose.material3.Icon(
            painter = painterResource(R.drawable.sp_ic_search),
            contentDescription = "Search",
            modifier = Modifier
                .size(22.dp)
                .clickable(onClick = onSearchClick),
            tint = Color.colorGreen
        )
    }
}
