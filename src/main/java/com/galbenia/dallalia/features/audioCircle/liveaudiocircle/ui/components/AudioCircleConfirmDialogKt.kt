/*
 * Shows a modal confirmation dialog with an icon, a title, a description and confirm and optional
 * cancel buttons. The dialog supplies only the window, the dismiss behaviour and a rounded
 * transparent container. All visible content comes from AudioCircleConfirmDialogBody, which
 * receives every argument.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galbenia.dallalia.AppResources

/**
 * A null description is turned into an empty string before it reaches the body.
 * descriptionAnnotated is passed on separately and unchanged.
 */
@Composable
fun AudioCircleConfirmDialog(
    title: String,
    description: String? = "",
    confirmButtonText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    showCancelButton: Boolean = true,
    @DrawableRes iconRes: Int = AppResources.drawable.ic_alert_triangle,
    iconTint: Color = Color.Unspecified,
    iconSize: Dp = 60.dp,
    largeStyle: Boolean = false,
    descriptionAnnotated: AnnotatedString? = null,
    solidDescription: Boolean = false
) {
    // Dismissing by back press or outside tap calls the same onDismiss that the body gets. Turning
    // off the platform default width lets the content set its own width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The transparent colour leaves the body to draw any background, while the 16.dp rounded
        // shape is still applied.
        Surface(
            color = Color.Transparent,
            shape = RoundedCornerShape(16.dp)
        ) {
            // The trailing () invokes the value that this call returns.
            AudioCircleConfirmDialogBody(
                iconRes = iconRes,
                iconSize = iconSize,
                iconTint = iconTint,
                largeStyle = largeStyle,
                title = title,
                descriptionAnnotated = descriptionAnnotated,
                solidDescription = solidDescription,
                description = description.orEmpty(),
                showCancelButton = showCancelButton,
                onDismiss = onDismiss,
                onConfirm = onConfirm,
                confirmButtonText = confirmButtonText
            )()
        }
    }
}
