/*
 * Draws the content of a menu entry for making a user co-host: a 15dp white people icon, then
 * white 12sp regular-weight text, 8dp apart and vertically centred. It takes no parameters and
 * handles no clicks, so any action comes from the menu item that hosts it.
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

// Menu item content: make the user a co-host
internal object MakeCoHostMenuItemLabel {
    /**
     * Declaring operator invoke on an object lets callers write MakeCoHostMenuItemLabel() as if it
     * were a plain composable function call.
     */
    @Composable
    operator fun invoke() {
        // The icon's contentDescription is null, so accessibility services announce only the text.
        // The text style copies labelSmall from the app typography and overrides only size and
        // weight, so every other attribute follows the theme.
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
                    text = "Make Co-host",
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
