/*
 * Decoration lambda for OTP text fields, matching the shape of a text field's decoration box, so
 * callers can pass it in directly.
 */
package com.galbenia.dallalia.features.otpVerification.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Centers the text field's inner content within the full available size
internal val InnerTextFieldDecoration: @Composable (@Composable () -> Unit) -> Unit =
    { innerTextField ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The inner field draws the editable text and must be called inside the box, or
            // nothing is shown.
            innerTextField()
        }
    }
