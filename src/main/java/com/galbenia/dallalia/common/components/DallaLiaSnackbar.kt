/*
 * Renders snackbars for a SnackbarHostState in one styled form, switching to error colours when
 * the message starts with "error:". DallaLiaSnackbarHost lifts the host above the navigation bar
 * and hands each SnackbarData to DallaLiaSnackbarContent, which picks colours and strips the
 * prefix before drawing the text. Callers can mark an error only through the message text itself.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun DallaLiaSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // The inset padding comes first, so the extra 20dp gap sits above the navigation bar rather
    // than inside it.
    SnackbarHost(
        hostState = hostState,
        modifier = modifier
            .navigationBarsPadding()
            .padding(bottom = 20.dp),
        snackbar = { data -> DallaLiaSnackbarContent(data) },
    )
}

@Composable
private fun DallaLiaSnackbarContent(data: SnackbarData) {
    val rawMessage = data.visuals.message
    // The check is case-sensitive and only at the very start, so "Error: x" or " error:x" keeps
    // normal colours and shows its prefix.
    val isError = rawMessage.startsWith("error:")
    // For "error:Upload failed" the shown text is "Upload failed"; a space after the colon would
    // be kept.
    val displayMessage = if (isError) rawMessage.removePrefix("error:") else rawMessage
    val bgColor = if (isError) ErrorBg else SnackbarBg
    val textColor = if (isError) ErrorText else SnackbarText

    Snackbar(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        containerColor = bgColor,
        contentColor = textColor,
    ) {
        Text(
            text = displayMessage,
            style = dallaLiaTypography.labelSmall.copy(
                fontWeight = FontWeight.SemiBold,
                fontFamily = bold
            ),
            color = textColor,
        )
    }
}

private val SnackbarBg = Color(0xFF4A4458)
private val SnackbarText = Color.White
private val ErrorBg = Color(0xFFEF7A7A)
private val ErrorText = Color(0xFF1A1A2E)
