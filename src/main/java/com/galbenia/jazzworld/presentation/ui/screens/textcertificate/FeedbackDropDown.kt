package com.galbenia.jazzworld.presentation.ui.screens.textcertificate

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import dimens.scaledDp

/** The feedback screen's issue list, shown while open: picking an issue reports it and closes the list. */
@Composable
fun dropDownMenuFeedBack(
    modifier: Modifier = Modifier,
    listOfOptions: List<String>,
    shape: Shape,
    isOpen: Boolean,
    onDismiss: () -> Unit,
    onValueChange: (String) -> Unit,
    border: BorderStroke,
) {
    if (!isOpen) return
    Card(modifier = modifier.fillMaxWidth().height(scaledDp(120)), shape = shape, border = border) {
        LazyColumn {
            items(listOfOptions) { option ->
                Text(
                    text = option,
                    modifier = Modifier.fillMaxWidth()
                        .clickable { onValueChange(option); onDismiss() }
                        .padding(horizontal = scaledDp(20), vertical = scaledDp(10))
                )
            }
        }
    }
}
