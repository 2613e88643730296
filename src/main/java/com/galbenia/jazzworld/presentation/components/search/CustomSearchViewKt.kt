/*
 * Provides two Compose search bars that differ in who owns the typed text. CustomSearchView keeps
 * its text in local state and reports it only when the keyboard's search key is pressed.
 * CustomTextFieldSearch holds no text of its own: it shows the text the caller passes in and
 * reports every edit through onValueChange. That text is drawn by the private CustomTextField
 * inside a bordered card next to a search icon. Both bars draw their own placeholder over the
 * field while the text is empty.
 */
package com.galbenia.jazzworld.presentation.components.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors

import dimens.Dimens

/**
 * The caller never sees individual keystrokes; onSearchClick receives the whole query only when
 * the IME search action fires.
 */
@Composable
fun CustomSearchView(
    modifier: Modifier = Modifier,
    placeHolder: String,
    isEnable: Boolean = true,
    semanticsTag: String = "",
    onSearchClick: (String) -> Unit
) {
    // The query lives in remember, so it survives recomposition but is not saved across
    // configuration changes, and it resets when this composable leaves the composition.
    val searchTextState = remember { mutableStateOf("") }

    // A Box is used so the placeholder text can be stacked on top of the TextField instead of
    // using its built-in placeholder slot.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        TextField(
            value = searchTextState.value,
            onValueChange = { searchTextState.value = it },
            enabled = isEnable,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearchClick(searchTextState.value) }),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .semantics {
                    // semanticsTag becomes the field's content description, which is empty unless
                    // the caller supplies one.
                    contentDescription = semanticsTag
                },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                focusedTextColor = MaterialTheme.colorScheme.primary,
                unfocusedTextColor = MaterialTheme.colorScheme.primary
            ),
            maxLines = 1,
            placeholder = {},
            trailingIcon = { Icon(Icons.Filled.Search, "Search") },
            visualTransformation = VisualTransformation.None,
            textStyle = TextStyle(color = Color.White, fontSize = 18.sp, textAlign = TextAlign.Start)
        )
        // The placeholder is drawn after the TextField, so it sits on top of it, and it shifts
        // right by 12 scaled units. It disappears as soon as one character is typed, and it still
        // shows while the field is disabled.
        if (searchTextState.value.isEmpty()) {
            customNormalText(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = Dimens.scaledDp(12)),
                text = placeHolder,
                color = Color.White
            )
        }
    }
}

/**
 * This field is stateless: it always displays the text argument, so edits only show up if the
 * caller writes the onValueChange result back into text.
 */
@Composable
private fun CustomTextField(
    modifier: Modifier = Modifier,
    text: String,
    placeHolder: String,
    fontSize: TextUnit = 12.sp,
    color: Color = ThemeColors.text,
    fontWeight: FontWeight = FontWeight.Normal,
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration = TextDecoration.None,
    maxLines: Int = Int.MAX_VALUE,
    onValueChange: (String) -> Unit,
    placeHolderColor: Color,
    keyboardActions: KeyboardActions
) {
    // singleLine is false and maxLines defaults to Int.MAX_VALUE, so the field wraps and grows
    // with the text unless a smaller maxLines is passed.
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight
        ),
        keyboardActions = keyboardActions,
        singleLine = false,
        maxLines = maxLines
    ) {
        // The decoration box redraws on each text change, which is how the placeholder hides on
        // the first character and returns when the text is cleared.
        if (text.isEmpty()) {
            // Show placeholder text when text is empty
            customNormalText(text = placeHolder, color = placeHolderColor, textAlign = TextAlign.Start)
        }
        it() // Draw the actual input field
    }
}

/**
 * Controlled search bar: the caller owns text and must feed onValueChange back into it, otherwise
 * typed characters will not appear.
 */
@Composable
fun CustomTextFieldSearch(
    text: String,
    placeHolder: String = "Search",
    modifier: Modifier = Modifier,
    shape: Shape = CircleShape,
    borderColor: Color = ThemeColors.text,
    placeHolderColor: Color = ThemeColors.placeHolderColor,
    searchBarContainerColor: Color = Color.Transparent,
    maxLines: Int = Int.MAX_VALUE,
    onValueChange: (String) -> Unit
) {
    // A 1.dp border in borderColor, together with the default CircleShape, gives the bar its pill
    // outline.
    Card(
        modifier = modifier.imePadding(),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = searchBarContainerColor),
        border = BorderStroke(1.dp, borderColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.scaledDp(10))
                .imePadding(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The field takes 80% of the row width, and SpaceBetween pushes the icon to the far
            // end of the remaining space.
            CustomTextField(
                modifier = Modifier.fillMaxWidth(.8f),
                text = text,
                placeHolder = placeHolder,
                color = ThemeColors.text,
                maxLines = maxLines,
                onValueChange = onValueChange,
                placeHolderColor = placeHolderColor,
                keyboardActions = KeyboardActions(
                    onDone = {},
                    onNext = {}
                )
            )
            // The icon has no click handler, so it is decorative only, and its tint is fixed to
            // the theme placeholder colour whatever placeHolderColor is passed.
            Icon(
                painter = painterResource(R.drawable.serach_icon),
                contentDescription = "search",
                tint = ThemeColors.placeHolderColor
            )
        }
    }
}
