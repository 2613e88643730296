package com.galbenia.jazzworld.presentation.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** A bold title text with its own accessibility description. */
@Composable
fun CustomTextNew(text: String, modifier: Modifier = Modifier, fontSize: TextUnit, contentDescription: String = "") {
    Text(
        text = text,
        modifier = modifier.semantics { this.contentDescription = contentDescription },
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
    )
}
