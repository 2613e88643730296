/*
 * Draws a horizontal tab strip in which the tab whose index equals selectedIndex gets a bold label
 * and a gradient underline. Taps only report the tapped index through onTabSelected and change no
 * state here, so the caller must pass the new index back for the highlight to move. A single tab
 * is drawn as a centered fixed-width item, while two or more tabs share the row width equally.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.regular
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun CommunityTabRow(
    tabs: List<String>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // This flag switches both the alignment and the tab sizing; an empty list takes the multi-tab
    // path and draws only the background.
    val isSingleTab = tabs.size == 1
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.profileTabBackground),
        horizontalAlignment = if (isSingleTab) Alignment.CenterHorizontally else Alignment.Start
    ) {
        // For a single tab the Row gets only padding and wraps its content, so the Column's center
        // alignment centers it; otherwise it fills the width.
        Row(
            modifier = if (isSingleTab) Modifier.padding(horizontal = 16.dp) else Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            tabs.forEachIndexed { index, tab ->
                val modifierTab: Modifier
                if (isSingleTab) {
                    // The lone tab gets a fixed 80 dp width, which also sets the length of its
                    // fillMaxWidth underline.
                    modifierTab = Modifier
                        .width(80.dp)
                        .clickable { onTabSelected(index) }
                } else {
                    // Equal weights split the padded width, so three tabs in a 360 dp row get (360
                    // - 32) / 3, about 109 dp each.
                    modifierTab = Modifier
                        .weight(1f)
                        .clickable { onTabSelected(index) }
                }
                Column(
                    modifier = modifierTab,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = tab,
                        modifier = Modifier.padding(vertical = 8.dp, horizontal = 0.dp),
                        style = dallaLiaTypography.labelSmall.copy(
                            fontFamily = if (index == selectedIndex) bold else regular
                        )
                    )
                    // The bar is always 2 dp tall and is transparent when unselected, so labels
                    // don't shift as the selection moves; an out-of-range selectedIndex leaves
                    // every tab regular and unlined.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(
                                brush = Brush.linearGradient(
                                    colors = if (index == selectedIndex)
                                        listOf(Color.buttonGradient1, Color.buttonGradient2)
                                    else
                                        listOf(
                                            androidx.compose.ui.graphics.Color.Transparent,
                                            androidx.compose.ui.graphics.Color.Transparent
                                        )
                                )
                            )
                    )
                }
            }
        }
    }
}
