/*
 * Draws the content of a menu entry for removing a user from the circle: a 15dp white exit icon,
 * then white 12sp regular-weight text, 8dp apart and vertically centred. It takes no arguments and
 * handles no clicks, so whatever removal follows comes from the menu item that contains it.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

// Menu item content: remove the user from the circle
internal object RemoveFromCircleMenuItemLabel {
    /**
     * Operator invoke on an object lets callers write RemoveFromCircleMenuItemLabel() like a
     * composable function call.
     */
    @Composable
    operator fun invoke() {
        // Unlike the two co-host labels, this one uses the ic_exit icon, but it keeps their
        // sizing, spacing and colour so the entries line up in the same menu. The style overrides
        // only font size and weight on labelSmall.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_exit),
                    contentDescription = null,
                    modifier = Modifier.size(15.dp),
                    tint = Color.White
                )
                Text(
                    text = "Remove from circle",
                    color = Color.White,
                    style = dallaLiaTypography.labelSmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W400
                    )
                )
            }
        )
    }

}
