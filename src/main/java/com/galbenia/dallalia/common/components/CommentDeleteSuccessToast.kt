package com.galbenia.dallalia.common.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import kotlinx.coroutines.delay

/**
 * Comment Delete Success Toast
 * 
 * Toast notification that slides in from bottom to confirm comment deletion.
 * 
 * Design specs:
 * - Container: Color.commentToastBackground
 * - Success icon: checkmark tinted with Color.textColor
 * - Text: Color.textColor, W400
 * - Padding: 16dp horizontal, 14dp vertical
 * - Border radius: 16dp
 * - Animation: Slide up from bottom, 300ms; Auto-dismiss after autoDismissTime
 * 
 * @param message Success message to display
 * @param onDismiss Callback when toast should be dismissed
 * @param modifier Optional modifier
 * @param autoDismissTime Time in milliseconds before auto-dismiss (default: 1500ms)
 */
@Composable
fun CommentDeleteSuccessToast(
    message: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    autoDismissTime: Long = 1500L
) {
    // Animation state for slide-up animation
    var isVisible by remember { mutableStateOf(false) }
    
    // Handle auto-dismiss
    LaunchedEffect(message) {
        // An empty message starts no timer and never calls onDismiss. Because the effect is keyed
        // on message, a new message cancels the running delays and restarts the cycle, so only the
        // latest message dismisses.
        if (message.isNotEmpty()) {
            isVisible = true
            // With the default 1500 ms, onDismiss runs about 1800 ms after the message appears:
            // 1500 ms shown plus 300 ms sliding out.
            delay(autoDismissTime)
            isVisible = false
            // The 300 here matches the tween duration of offsetY below, so onDismiss fires only
            // after the toast has slid fully out; change both together.
            delay(300) // Wait for slide-down animation
            onDismiss()
        }
    }
    
    // Animation for slide up from bottom (300ms)
    val offsetY by animateDpAsState(
        targetValue = if (isVisible) 0.dp else 120.dp,
        animationSpec = tween(durationMillis = 300),
        label = "comment_delete_toast_offset"
    )
    
    // Only render if there's a message
    if (message.isNotEmpty()) {
        // The offset is applied after padding, so the 120dp hidden position pushes the whole
        // padded box downward, and zIndex 1 keeps it drawn above siblings in the same parent while
        // it moves.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .offset(y = offsetY)
                .zIndex(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Clip comes before background so the fill takes the 16dp rounded shape, and the inner
            // padding comes after it so the colour extends under the padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.commentToastBackground)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Success check icon
                Icon(
                    painter = painterResource(R.drawable.ic_success_check),
                    contentDescription = "Success",
                    modifier = Modifier.size(24.dp),
                    tint = Color.textColor
                )
                
                // Success message text - using displaySmall
                Text(
                    text = message,
                    style = dallaLiaTypography.displaySmall.copy(
                        color = Color.textColor,
                        fontWeight = FontWeight.W400
                    )
                )
            }
        }
    }
}
