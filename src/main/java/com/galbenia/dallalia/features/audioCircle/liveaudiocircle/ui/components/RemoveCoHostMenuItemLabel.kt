/*
 * Draws the content of a menu entry for removing a user's co-host role: a 15dp white people icon,
 * then white 12sp regular-weight text, 8dp apart and vertically centred. It reads no state and
 * handles no clicks, so the hosting menu item decides what happens when it is chosen.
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

// Menu item content: remove the user's co-host role
internal object RemoveCoHostMenuItemLabel {
    /**
     * Operator invoke on an object lets callers write RemoveCoHostMenuItemLabel() like a
     * composable function call.
     */
    @Composable
    operator fun invoke() {
        // This uses the same ic_people icon and style as the make co-host label, so the two
        // entries differ only in their text. A null contentDescription leaves the text as the only
        // thing accessibility services read.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_people),
                    contentDescription = null,
                    modifier = Modifier.size(15.dp),
                    tint = Color.White
                )
                Text(
                    text = "Remove Co-host",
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
