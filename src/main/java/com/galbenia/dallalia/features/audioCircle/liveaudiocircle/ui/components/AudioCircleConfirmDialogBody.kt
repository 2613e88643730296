/*
 * Renders a confirmation card as an object that implements a composable function type, so an
 * instance can be passed wherever a `@Composable () -> Unit` is expected. The constructor fixes
 * all content and callbacks up front, and `invoke` reads them to draw a bordered card: an icon, a
 * title, a description, and one or two buttons. A remembered flag is shared by both buttons.
 * Whichever button is tapped first sets it, and the row then recomposes with both buttons
 * disabled, so later taps run neither `onDismiss` nor `onConfirm`.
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
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography

/**
 * Every field is a fixed constructor value, so changing what the dialog shows means building a new
 * instance. The `actionTaken` flag is not a field; it lives in the composition through `remember`.
 */
internal class AudioCircleConfirmDialogBody(
    private val iconRes: Int,
    private val iconSize: Dp,
    private val iconTint: ComposeColor,
    private val largeStyle: Boolean,
    private val title: String,
    private val descriptionAnnotated: AnnotatedString?,
    private val solidDescription: Boolean,
    private val description: String,
    private val showCancelButton: Boolean,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val confirmButtonText: String,
) : @Composable () -> Unit {

    /**
     * Runs on each recomposition. Only `actionTaken` survives between runs, and it resets if this
     * body leaves the composition and is shown again.
     */
    @Composable
    override fun invoke() {
        // Padding is applied before the border and background, so the card sits 32dp in from each
        // horizontal edge of the available width, and neither border nor fill reaches into that
        // margin.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .wrapContentHeight()
                .border(
                    width = 2.dp,
                    brush = Brush.linearGradient(
                        listOf(
                            Color.DialogBorderColor,
                            Color.DialogBorderColor.copy(alpha = 0.6f)
                        )
                    ),
                    shape = RoundedCornerShape(16.dp)
                )
                .background(Color.DialogBackgroundColor, RoundedCornerShape(16.dp))
        ) {
            // The two paddings add up: 24dp plus 10dp gives 34dp on the left and right, and 24dp
            // on the top and bottom. Every child is separated by 16dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp)
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null `contentDescription` marks the icon as decorative, so screen readers skip
                // it.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = iconTint
                )

                // With `largeStyle`, the title is pinned to 16sp at weight W600. Otherwise it
                // keeps the `bodyMedium` size and uses the heavier W700.
                val titleStyle = if (largeStyle) {
                    DallaLiaTypography.bodyMedium.copy(
                        color = ComposeColor.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600
                    )
                } else {
                    DallaLiaTypography.bodyMedium.copy(
                        color = ComposeColor.White,
                        fontWeight = FontWeight.W700
                    )
                }

                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = titleStyle
                )

                // An annotated description takes priority; when it is non-null, the plain
                // `description` string is not shown.
                if (descriptionAnnotated != null) {
                    Text(
                        text = descriptionAnnotated,
                        textAlign = TextAlign.Center,
                        style = DallaLiaTypography.labelSmall.copy(color = ComposeColor.White)
                    )
                } else {
                    Text(
                        text = description,
                        textAlign = TextAlign.Center,
                        style = DallaLiaTypography.labelSmall.copy(
                            color = if (solidDescription) ComposeColor.White else ComposeColor.White
                        )
                    )
                }

                // The spacer sits between two 16dp column gaps, so the description and the buttons
                // end up 16 + 24 + 16 = 56dp apart.
                Spacer(modifier = Modifier.height(24.dp))

                val buttonHeight = 42.dp
                val buttonCornerRadius = 24.dp
                val buttonSpacing = 12.dp
                val cancelBorderWidth = 1.5.dp
                val buttonTextStyle = DallaLiaTypography.displayMedium

                // Both buttons are disabled once either of them has been pressed
                var actionTaken by remember { mutableStateOf(false) }

                // Both buttons take weight 1f. With the cancel button shown, each gets half the
                // row width after the 12dp gap. Without it, the confirm button fills the whole
                // row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(buttonSpacing, Alignment.CenterHorizontally)
                ) {
                    // When `showCancelButton` is false, the confirm button is the only way out
                    // through this body.
                    if (showCancelButton) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(buttonHeight)
                                .border(
                                    width = cancelBorderWidth,
                                    brush = Brush.linearGradient(
                                        listOf(
                                            Color.DialogBorderColor,
                                            Color.DialogBorderColor.copy(alpha = 0.6f)
                                        )
                                    ),
                                    shape = RoundedCornerShape(buttonCornerRadius)
                                )
                                .clickable(enabled = !actionTaken) {
                                    // The flag is set before the callback runs. The buttons
                                    // therefore lock on the next recomposition even if `onDismiss`
                                    // leaves the dialog on screen.
                                    actionTaken = true
                                    onDismiss()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.cancel),
                                style = buttonTextStyle.copy(
                                    color = ComposeColor.White,
                                    fontWeight = FontWeight.W600
                                )
                            )
                        }
                    }

                    // The confirm button is filled with the same gradient the cancel button uses
                    // only as an outline, which makes it the visually primary action.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(buttonHeight)
                            .background(
                                brush = Brush.linearGradient(
                                    listOf(
                                        Color.DialogBorderColor,
                                        Color.DialogBorderColor.copy(alpha = 0.6f)
                                    )
                                ),
                                shape = RoundedCornerShape(buttonCornerRadius)
                            )
                            .clickable(enabled = !actionTaken) {
                                // As with cancel, the flag is set first, so a slow or failing
                                // `onConfirm` cannot be triggered again from this body.
                                actionTaken = true
                                onConfirm()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = confirmButtonText,
                            style = buttonTextStyle.copy(
                                color = ComposeColor.White,
                                fontWeight = FontWeight.W600
                            )
                        )
                    }
                }
            }
        }
    }
}
