/*
 * Draws a row of navigation entries with a round gradient add button placed at the middle index.
 * Each entry compares its route with the current route, and the result picks one colour for both
 * its icon and its label. No tap is handled here: entries pass their route to the caller's
 * callback, and the add button calls its own separate callback.
 */
package com.galbenia.dallalia.features.main.bottomnav.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * The main screen's bottom bar: one entry per item, the one whose route is [selectedRoute] drawn
 * in the accent colour. A tap hands the item's route to [onItemSelected], which decides what the
 * tap does. An item with a profile picture shows the picture instead of its icon.
 */
@Composable
fun BottomNavigationBar(
    items: List<BottomNavItem>,
    selectedRoute: Any,
    onItemSelected: (Any) -> Unit,
    modifier: Modifier = Modifier,
    onCenterActionClick: () -> Unit = {},
) {
    // The background comes before the inset padding, so the purple also fills the area behind the
    // system navigation bar. The 8dp vertical padding is then added inside that inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.BgPurple)
            .navigationBarsPadding()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty list draws nothing, not even the add button, because the button is only drawn
        // from inside this loop.
        items.forEachIndexed { index, item ->
            // The create-post action sits in the middle of the bar, between the two halves of
            // the tabs.
            if (index == items.size / 2) {
                // Integer division puts the button before the item at index size / 2. With 4 items
                // it goes before the third, giving 2 tabs on each side. With 5 items it also goes
                // before the third, giving 2 on the left and 3 on the right. With 1 item it comes
                // first.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Brush.linearGradient(listOf(Color.ButtonGradient1, Color.ButtonGradient2)))
                        .clickable(onClick = onCenterActionClick),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(AppResources.drawable.sp_ic_add),
                        contentDescription = "Create post",
                        tint = androidx.compose.ui.graphics.Color.White,
                        modifier = Modifier.size(20.dp),
                    )
                }
            }
            // The routes are compared with equals, so whether an item matches depends on how its
            // route type defines equality.
            val selected = item.route == selectedRoute
            val tint = if (selected) Color.ButtonGradient1 else Color.TextColor
            // Clickable is applied before padding, so the 12dp horizontal padding is part of the
            // touch area.
            Column(
                modifier = Modifier.clickable { onItemSelected(item.route) }.padding(horizontal = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null, empty or whitespace-only picture string falls back to the item's icon.
                if (item.profilePic.isNullOrBlank()) {
                    Icon(painter = item.icon, contentDescription = item.label, tint = tint, modifier = Modifier.size(24.dp))
                } else {
                    // The picture is not tinted, so for this item only the label colour shows the
                    // selected state.
                    AsyncImage(
                        model = item.profilePic,
                        contentDescription = item.label,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(24.dp).clip(CircleShape),
                    )
                }
                Text(text = item.label, color = tint, style = dallaLiaTypography.labelSmall)
            }
        }
    }
}
