/*
 * Draws a centered card confirming that a join request was sent. A Box gives the card its 60dp
 * side inset, gradient border and rounded background, and a Column inside stacks a green check
 * icon above a bold green label. It is stored as a plain composable value, so
 * ComposableSingletonsRequestSentPopupKt wraps this same instance rather than building its own.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

// Dialog card confirming that a join request was sent
internal val requestSentContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 60.dp)
            .wrapContentHeight()
            .border(
                width = 2.dp,
                brush = Brush.linearGradient(
                    listOf(
                        Color.dialogBorderColor,
                        Color.dialogBorderColor.copy(alpha = 0.6f)
                    )
                ),
                shape = RoundedCornerShape(16.dp)
            )
            .background(Color.dialogBackgroundColor, RoundedCornerShape(16.dp))
    ) {
        // This padding sits inside the Box's border and fill, so content keeps 24dp from the
        // card's sides and 32dp from top and bottom. Because the Box applies the border before the
        // background, the border is drawn over the fill, and both use a 16dp corner shape so their
        // edges line up.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services skip the icon and the text
            // below carries the message.
            Icon(
                painter = painterResource(R.drawable.ic_check_circle_outline),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.colorGreen
            )
            // Sets the 16dp gap between the icon and the label.
            Spacer(modifier = Modifier.height(16.dp))
            // Starts from the theme's headlineLarge and overrides only size, weight and family, so
            // its other settings, such as line height, still apply; centered alignment keeps
            // wrapped lines centered in the column.
            Text(
                text = stringResource(R.string.requested_to_join),
                color = Color.colorGreen,
                textAlign = TextAlign.Center,
                style = dallaLiaTypography.headlineLarge.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = bold
                )
            )
        }
    }
}
