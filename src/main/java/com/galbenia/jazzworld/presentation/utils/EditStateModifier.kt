package com.galbenia.jazzworld.presentation.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged

/** Reports whether the field is being edited (holds the focus) each time that changes. */
fun Modifier.onEditStateChange(isInEdit: (Boolean) -> Unit): Modifier = onFocusChanged { isInEdit(it.isFocused) }
