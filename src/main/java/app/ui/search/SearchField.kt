/*
 * Builds a search input: a bordered card holding a row with an editable text field and a search
 * icon. searchTextField draws the card, searchFieldContent lays out the row and wires the
 * keyboard's Done key to hide the soft keyboard, customTextField configures a BasicTextField, and
 * decorateInnerTextField shows the hint while the text is empty. Text state is hoisted, so callers
 * pass the current text in and get each edit back through onValueChange; the field shows only what
 * the caller passes back.
 */
package app.ui.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.widgets.normalText
import com.galbenia.jazzworld.R

/**
 * Merges the style parameters into one TextStyle; singleLine is fixed to false, so line limits
 * come only from maxLines, whose default of Int.MAX_VALUE sets no limit.
 */
@Composable
private fun customTextField(
    modifier: Modifier = Modifier,
    value:String,
    hint:String,
    fontSize: TextUnit = DimensionResources.textSizeOf(12),
    color: Color = ColorPalette.primaryColor(),
    fontWeight: FontWeight = FontWeight.Normal,
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration = TextDecoration.None,
    maxLines:Int = Int.MAX_VALUE,
    onValueChange: (String) -> Unit,
    hintColor: Color,
    keyboardActions: KeyboardActions,
    keyboardOptions: KeyboardOptions){
    // The decoration box gets the current value and hint so it can decide on each recomposition
    // whether the hint is drawn.
    BasicTextField(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        textStyle =  TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight
        ),
        singleLine = false,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        maxLines = maxLines,
        decorationBox = { innerTextField ->
            decorateInnerTextField(
                value,
                hint,
                hintColor,
                innerTextField,
            )
        }

    )
}
/**
 * Public entry point; shape, borderColor and containerColor style the card with a 1 dp border,
 * while placeHolder becomes the hint and maxLines and onValueChange pass straight through to the
 * text field.
 */
@Composable
fun searchTextField(
    text:String,
    placeHolder:String = "Search",
    modifier: Modifier = Modifier,
    shape:Shape = CircleShape,
    borderColor: Color = ColorPalette.primaryColor(),
    color: Color = ColorPalette.primaryColor(),
    containerColor:Color = Color.Transparent,
    maxLines:Int = Int.MAX_VALUE,
    onValueChange: (String) -> Unit
    ){
    // imePadding on the card keeps it above the soft keyboard while the keyboard is open.
    Card(
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = containerColor),
        modifier = modifier
            .imePadding(),
        border = BorderStroke(1.dp, borderColor)
    ) {
        // The shape parameter is applied to the card; CircleShape is only its default.
        searchFieldContent(text,placeHolder,maxLines,onValueChange)
    }
}
@Composable
private fun ColumnScope.searchFieldContent(
    value:String,
    hint: String,
    maxLines:Int,
    onValueChange: (String) -> Unit){
    // SpaceBetween pushes the icon to the far end of the row, and the 10 units of horizontal
    // padding keep the text and icon away from the rounded card edges.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = DimensionResources.dimensionOf(10), vertical = 0.dp)
            .imePadding(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Read during composition because composition locals are only readable there; it can be
        // null, hence the safe call on hide.
        val keyBoardController = LocalSoftwareKeyboardController.current

        // The field takes 80% of the row width, leaving the rest for the icon; ImeAction.Done
        // shows a Done key whose onDone action hides the keyboard.
        customTextField(
            modifier = Modifier.fillMaxWidth(0.8f),
            value = value,
            hint = hint,
            color = ColorPalette.primaryColor(),
            maxLines = maxLines,
            onValueChange = onValueChange,
            hintColor = ColorPalette.secondaryColor(),
            keyboardActions = KeyboardActions(onDone = { keyBoardController?.hide() }),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done)
            )
        // The icon uses the same secondary tint as the hint, and "search" is its accessibility
        // description.
        Icon(painterResource(R.drawable.serach_icon), "search", tint = ColorPalette.secondaryColor())
    }
}

@Composable
private fun decorateInnerTextField(
    value:String,
    hint: String,
    hintColor: Color,
    innerTextField: @Composable () -> Unit
){
    // The hint appears only while nothing is typed; the first character removes it on the next
    // recomposition.
    if(value.isEmpty()){
        normalText(
            text = hint,
            fontColor = hintColor,
            textAlign = TextAlign.Start,
            textDirection = TextDirection.Unspecified,
        )
    }
    // BasicTextField needs the inner field drawn on every call; skipping it would leave no
    // editable text or cursor.
    innerTextField()
}
