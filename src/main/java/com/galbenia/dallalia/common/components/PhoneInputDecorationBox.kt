/*
 * Supplies a text field decorationBox through a class that implements the composable slot type.
 * While no phone number has been typed, it draws a faded placeholder under the inner field.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.core.ui.theme.Color

import kotlin.Unit

/**
 * Composable lambda for phone input decorationBox
 */
private class PhoneInputDecorationBox(
    private val phoneNumber: String,
    private val placeholder: String
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // Nothing is shown when the placeholder is empty, even if the number is empty too.
            if (phoneNumber.isEmpty() && placeholder.isNotEmpty()) {
                Text(
                    text = placeholder,
                    color = Color.textColor.copy(alpha = 0.4f),
                    fontSize = 16.sp
                )
            }
            // This is called every time and last, so the editable field always renders and sits
            // above the placeholder in the Box.
            innerTextField()
        }
    }
}
