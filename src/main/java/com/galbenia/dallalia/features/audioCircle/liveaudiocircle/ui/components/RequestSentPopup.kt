/*
 * Shows a small dark "REQUEST SENT" card in a dialog that asks to be closed either two seconds
 * after it first appears or when the user presses back or taps outside. Every route goes through
 * the caller's onDismiss, and the popup stays on screen until the caller stops composing it.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color.darkPurple as Primarydark

import kotlinx.coroutines.delay

@Composable
fun RequestSentPopup(
    onDismiss: () -> Unit
) {
    // Dismisses itself after two seconds
    LaunchedEffect(Unit) {
        // The Unit key starts this timer only once, when the popup enters composition, and
        // recomposition does not restart it; if the popup leaves composition first, the coroutine
        // is cancelled and this call never runs.
        delay(2000)
        // This runs on the effect's coroutine, so onDismiss must be safe to call from
        // composition-scoped code.
        onDismiss()
    }

    // With usePlatformDefaultWidth off, the dialog sizes to the card instead of the platform's
    // fixed dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // The padding comes after widthIn, so the 32dp margin falls inside the 280dp cap and
        // outside the drawn card, which is at most 280 − 64 = 216dp wide.
        Card(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .padding(32.dp),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(
                containerColor = Primarydark
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 8.dp
            )
        ) {
            // The 24dp inner padding leaves the text at most 216 − 48 = 168dp wide.
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "REQUEST SENT",
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.kinetica_bold)),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    letterSpacing = 1.sp
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RequestSentPopupPreview() {
    // The no-op onDismiss means the preview never closes when its timer ends.
    RequestSentPopup(
        onDismiss = {}
    )
}
