package com.galbenia.dallalia.common.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R

/**
 * The module's one-button alert, shown while [isOpen] holds true. OK and dismissal both call
 * [onDismissRequest], which by default closes the dialog.
 */
@Composable
fun AlertDialog(
    isOpen: MutableState<Boolean>,
    text: String,
    description: String,
    @DrawableRes leftIcon: Int? = null,
    onDismissRequest: () -> Unit = { isOpen.value = false },
) {
    if (!isOpen.value) return
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onDismissRequest) { Text(stringResource(R.string.ok)) } },
        icon = leftIcon?.let { { Image(painterResource(it), contentDescription = null, modifier = Modifier.size(40.dp)) } },
        title = { Text(text) },
        text = { Text(description) },
    )
}
