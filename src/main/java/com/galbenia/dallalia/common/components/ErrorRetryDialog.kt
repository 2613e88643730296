package com.galbenia.dallalia.common.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R

/**
 * An error with one way on: the confirm button (its label defaults to "Retry") calls onRetry. The
 * dialog can be dismissed only when the caller gives onDismiss; otherwise it stays until the
 * caller's state removes it.
 */
@Composable
fun ErrorRetryDialog(
    title: String,
    message: String,
    onRetry: () -> Unit,
    onDismiss: (() -> Unit)? = null,
    confirmLabel: String? = null,
) {
    AlertDialog(
        onDismissRequest = { onDismiss?.invoke() },
        confirmButton = {
            TextButton(onClick = onRetry) { Text(confirmLabel ?: stringResource(R.string.retry)) }
        },
        title = { Text(title) },
        text = { Text(message) },
    )
}
