/*
 * Builds the body of a confirmation dialog for removing a user from a circle: an alert icon, a
 * centred question, and a Cancel and a Remove button side by side. The class implements a
 * composable function type, so a host can take an instance wherever a composable lambda is
 * expected, and calling it draws the card. The two callbacks are given at construction, and each
 * button calls one of them. Both buttons share one remembered flag: the first tap on either sets
 * it, which disables both, so at most one callback fires while this content stays in composition.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color.dialogBackgroundColor
import com.galbenia.dallalia.core.ui.theme.Color.dialogBorderColor
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * The class keeps only the two callbacks and no other state; the click flag lives in composition
 * inside invoke, not in the instance.
 */
internal class RemoveFromCircleDialogContent(
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit
) : @Composable () -> Unit {

    /**
     * The host runs this when it invokes the instance; every element of the card is emitted from
     * here.
     */
    @Composable
    override fun invoke() {
        // The card is fixed at 330dp wide and takes its height from its content. Its border fades
        // from full dialogBorderColor to 60% alpha, and the same gradient is reused on both
        // buttons below.
        Box(
            modifier = Modifier
                .width(330.dp)
                .wrapContentHeight()
                .border(
                    width = 2.dp,
                    brush = Brush.linearGradient(
                        listOf(
                            dialogBorderColor,
                            dialogBorderColor.copy(alpha = 0.6f)
                        )
                    ),
                    shape = RoundedCornerShape(16.dp)
                )
                .background(
                    dialogBackgroundColor,
                    RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Padding and spacedBy combine with the Spacer further down. Spacing is 10dp between
            // children, so the gap between the text and the buttons is 10 + 17 + 10 = 37dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Color.Unspecified leaves the drawable's own colours untouched. The null
                // contentDescription gives the icon no accessibility label.
                Icon(
                    painter = painterResource(R.drawable.ic_alert_triangle),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                    tint = Color.Unspecified
                )
                // The embedded newline forces the question onto two lines, and both are centred.
                Text(
                    text = "Are you sure you want to\nremove this user from the circle?",
                    textAlign = TextAlign.Center,
                    style = dallaLiaTypography.bodyMedium.copy(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = bold
                    )
                )
                Spacer(modifier = Modifier.height(17.dp))
                // Disables both buttons once either has been pressed
                var isAnyButtonClicked by remember { mutableStateOf(false) }
                // The two weight(1f) boxes split the row evenly. The inner width is 330 − 2×15 =
                // 300dp, and after the 5dp gap each button is 147.5dp wide.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel is drawn only as an outline with no fill, which sets it apart from
                    // the filled Remove button.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(31.dp)
                            .border(
                                width = 1.dp,
                                brush = Brush.linearGradient(
                                    listOf(
                                        dialogBorderColor,
                                        dialogBorderColor.copy(alpha = 0.6f)
                                    )
                                ),
                                shape = RoundedCornerShape(25.dp)
                            )
                            .clickable(enabled = !isAnyButtonClicked) {
                                // Setting the flag causes a recomposition that passes enabled =
                                // false to both clickables. A later tap on either button is then
                                // ignored, even if the host keeps the dialog on screen after the
                                // callback.
                                isAnyButtonClicked = true
                                onDismiss()
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(R.string.cancel),
                            style = dallaLiaTypography.displaySmall.copy(
                                color = Color.White,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }
                    // Remove fills its background with the border gradient instead of outlining
                    // it.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(31.dp)
                            .background(
                                brush = Brush.linearGradient(
                                    listOf(
                                        dialogBorderColor,
                                        dialogBorderColor.copy(alpha = 0.6f)
                                    )
                                ),
                                RoundedCornerShape(25.dp)
                            )
                            .clickable(enabled = !isAnyButtonClicked) {
                                // This is the same shared flag as in Cancel, so confirming also
                                // locks Cancel.
                                isAnyButtonClicked = true
                                // onConfirm runs after the flag is set, so the buttons are already
                                // disabled by the time the host reacts.
                                onConfirm()
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "Remove",
                            style = dallaLiaTypography.displaySmall.copy(
                                color = Color.White,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }
                }
            }

        }
    }
}
