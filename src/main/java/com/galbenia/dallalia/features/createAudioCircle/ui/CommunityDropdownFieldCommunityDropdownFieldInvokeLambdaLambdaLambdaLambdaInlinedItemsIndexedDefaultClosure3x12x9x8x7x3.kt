/*
 * Renders one row of a community dropdown as the item content of an indexed lazy list slot. The
 * object is invoked as a composable with a LazyItemScope and an index, and it reads the community
 * at that index from the list given at construction. The row shows the community's avatar and name
 * and a selection indicator, and a click passes that community to onCommunitySelected. A row
 * counts as selected when its id equals selectedCommunity's id, and that one test sets both the
 * name's font weight and the indicator.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.common.components.SelectionIndicator
import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.createAudioCircle.data.model.UserCommunityItem

class CommunityDropdownFieldCommunityDropdownFieldInvokeLambdaLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure3x12x9x8x7x3(
    private val items: List<UserCommunityItem>,
    private val onCommunitySelected: (UserCommunityItem) -> Unit,
    private val selectedCommunity: UserCommunityItem?,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, because List.get throws IndexOutOfBoundsException for
        // any value outside 0 until items.size.
        val community = items.get(index)
        // Keyed on the callback and the community, so recomposition reuses the same click lambda
        // and builds a new one only when either key changes.
        val onClick: () -> Unit = remember(onCommunitySelected, community) {
            CommunityDropdownFieldCommunityDropdownFieldClosure3x1x4x2x1x2x1x1(onCommunitySelected, community)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null profilePic is replaced here so UserAvatar always gets a non-null string.
            UserAvatar(community.profilePic ?: "", 36.dp)
            Spacer(Modifier.width(12.dp))
            val text = community.name
            val bodyMedium = dallaLiaTypography.bodyMedium
            // With no selection, or a different id, the name uses W500; only the row whose id
            // matches is drawn at W700.
            val weight: FontWeight =
                if (selectedCommunity != null && community.id == selectedCommunity.id) FontWeight.W700 else FontWeight.W500

            Text(
                text = text,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = bodyMedium.copy(
                    color = Color.TextColor,
                    fontSize = 14.sp,
                    fontWeight = weight,
                ),
            )
            Spacer(Modifier.width(8.dp))

            // This repeats the test used for the font weight, so the bold name and the indicator
            // always agree.
            SelectionIndicator(selectedCommunity != null && community.id == selectedCommunity.id)
        }
    }
}
