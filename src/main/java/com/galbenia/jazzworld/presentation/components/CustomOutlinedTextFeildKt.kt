/*
 * Provides rounded text inputs for login and phone entry, an outlined field that can open a time
 * picker, and helpers that pick colors, font sizes and formatted date or time strings. The caller
 * owns every field's text: edits reach it through onValueChange only after a length check against
 * Tools.getPrefixLength(), and the caller passes the text back as value. Each field collects press
 * releases from its remembered MutableInteractionSource and reports true through onClick or
 * onDoneClick, while the IME done action reports false, so the caller can derive isFocused and
 * pass it back in. Labels are drawn after the field in the same Box, so they sit over its top
 * edge. showDatePickerDialog opens a platform time or date dialog and returns the chosen value as
 * a string through the same callback.
 */
package com.galbenia.jazzworld.presentation.components

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.common.customClickable
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens
import java.sql.Time
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Renders the login text field with dynamic theming and semantics configuration.
 *
 * @param isNumberValid Indicates whether the entered identifier is valid.
 * @param isFocused Indicates whether the field currently holds focus.
 * @param text Current text value.
 * @param label Label shown above the field.
 * @param placeHolder Placeholder text shown while the field is empty.
 * @param onValueChange Callback executed when the text changes (limited by [Tools.getPrefixLength]).
 * @param onClick Invoked with true when the field is pressed and with false on the IME done action.
 * @param keyboardType Keyboard type forwarded to [KeyboardOptions.keyboardType].
 * @param imeAction IME action for the field.
 * @param textDirection Text direction used for the input text and the placeholder.
 * @param semanticsText Content description of the label.
 * @param semanticsTextField Content description of the input field.
 */
@Composable
fun CustomOutlineLoginTextFeild(
    isNumberValid: Boolean, isFocused: Boolean, text: String, label: String, placeHolder: String,
    onValueChange: (String) -> Unit,
    onClick: (Boolean) -> Unit = {},
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    textDirection: TextDirection = TextDirection.Ltr,
    semanticsText: String = "",
    semanticsTextField: String = ""
) {
    // The border disappears while focused and uses the theme primary color otherwise, so focus
    // here is whatever the caller passes in, not the field's own focus state.
    val borderColor = if (isFocused) Color.Transparent else MaterialTheme.colorScheme.primary
    val borderWidth = 1.dp
    // The focused height grows from 40 to 55 Dimens units to fit the 30sp focused text used below.
    val textFieldHeight = if (isFocused) Dimens.dp(55) else Dimens.dp(40)
    // Remembered so the same source survives recomposition; it is both handed to the TextField and
    // observed by the effect below, which is how presses reach onClick.
    val interactionSource = remember { MutableInteractionSource() }

    // Keyed on the remembered source, so the collector starts once and restarts only if the source
    // changes; only a completed press (Release) reports true, and a cancelled press emits Cancel
    // and reports nothing.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            if (interaction is PressInteraction.Release) {
                onClick(true)
            }
        }
    }
    // The outer Box fixes the height and stacks the field and the label; the label is composed
    // last, so it draws on top, aligned at TopCenter.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .customClickable { }
            .height(textFieldHeight),
        contentAlignment = Alignment.TopCenter
    ) {
        // The inner Box paints the white pill background and the border, and the TextField inside
        // uses transparent container and indicator colors, so only this shape is visible.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(Dimens.dp(100)))
                .border(BorderStroke(borderWidth, borderColor), RoundedCornerShape(Dimens.dp(100))),
            contentAlignment = Alignment.TopCenter
        ) {
            // Text is centered at 30sp when focused and 18sp otherwise; getTextColor decides its
            // color from validity alone. includeFontPadding = false removes extra vertical font
            // padding so the text fits the fixed height.
            TextField(
                value = text,
                onValueChange = { newValue ->
                    if (newValue.length <= Tools.getPrefixLength()) {
                        // An edit longer than Tools.getPrefixLength() is dropped as a whole rather
                        // than truncated: with a limit of 10, pasting 12 characters forwards
                        // nothing, and because value comes from the caller the field keeps showing
                        // its old text.
                        onValueChange(newValue)
                    }
                },
                modifier = Modifier
                    .padding(PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp))
                    .semantics {
                        // Screen readers read this description for the input; with the empty
                        // default, no text is set.
                        contentDescription = semanticsTextField
                    },
                textStyle = LocalTextStyle.current.merge(
                    TextStyle(
                        color = getTextColor(isNumberValid), // Text color
                        fontSize = (if (isFocused) 30 else 18).sp, // Adjusted text size
                        textAlign = TextAlign.Center,
                        textDirection = textDirection,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                ),
                placeholder = {
                    PlaceHolderText(
                        placeHolder,
                        isFocusable = isFocused,
                        textDirection = textDirection
                    )
                },
                visualTransformation = VisualTransformation.None,
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = keyboardType,
                    imeAction = imeAction
                ),
                keyboardActions = KeyboardActions(
                    onDone = { onClick(false) }
                ),
                interactionSource = interactionSource,
                shape = RoundedCornerShape(Dimens.dp(24)),
                colors = TextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.primary, // Text color when focused
                    unfocusedTextColor = MaterialTheme.colorScheme.primary, // Text color when unfocused
                    focusedContainerColor = Color.Transparent, // Container color (now transparent)
                    unfocusedContainerColor = Color.Transparent, // Container color (now transparent)
                    disabledContainerColor = Color.Red,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                )
            )
        }

        // Uses the default label color and its own semantics description, separate from the
        // input's description.
        LabelText(
            text = label,
            isNumberValid = isNumberValid,
            color = ThemeColors.defaultLabelColor(),
            semanticsTag = semanticsText
        )
    }
}

/**
 * Renders a rounded outline phone input with dynamic border colors, labels, and semantics hooks.
 *
 * @param isNumberValid Indicates whether the entered phone number is valid.
 * @param isFocused Indicates whether the field is currently focused.
 * @param backgroundColor Background color of the field container.
 * @param text Current phone number text.
 * @param label Floating label value.
 * @param placeHolder Hint displayed when no value is present.
 * @param onValueChange Callback invoked when the text changes (limited by [Tools.getPrefixLength]).
 * @param onClick Invoked with true when the field is pressed and with false on the IME done action.
 * @param keyboardType Keyboard type forwarded to [KeyboardOptions.keyboardType].
 * @param imeAction IME action for the field.
 * @param textDirection Text direction used for the input text.
 * @param labelTextColor [Color] applied to the floating label.
 * @param placholderFontSize Placeholder [androidx.compose.ui.unit.TextUnit].
 * @param fontSize Input text size.
 * @param fontWeight Font weight applied to the input content.
 * @param enabled Determines whether the text field accepts user editing.
 * @param readOnly Indicates whether the field is read-only.
 * @param labelSemanticsTag Content description of the floating label.
 * @param semanticsTag Content description of the field container.
 */
@Composable
fun CustomOutlinePhoneTextFeild(
    isNumberValid: Boolean,
    isFocused: Boolean,
    backgroundColor: Color = Color.White,
    text: String,
    label: String,
    placeHolder: String,
    onValueChange: (String) -> Unit,
    onClick: (Boolean) -> Unit = {},
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    textDirection: TextDirection = TextDirection.Ltr,
    labelTextColor: Color = ThemeColors.defaultLabelColor(),
    placholderFontSize: TextUnit = Dimens.sp(17),
    fontSize: TextUnit = Dimens.sp(17),
    fontWeight: FontWeight = FontWeight.Bold,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    labelSemanticsTag: String = "",
    semanticsTag: String = "",
) {
    // The border turns primary as soon as any text exists and uses the inactive color while empty;
    // unlike the login field, focus has no effect on it.
    val borderColor =
        if (text.isNotEmpty()) MaterialTheme.colorScheme.primary else ThemeColors.inactiveBorderColor()
    val borderWidth = 1.dp
    val textFieldHeight = Dimens.dp(45)
    // Remembered for the same reason as in the login field: the effect below observes the exact
    // source the TextField emits into.
    val interactionSource = remember { MutableInteractionSource() }

    // A completed press reports onClick(true); a cancelled press reports nothing.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            if (interaction is PressInteraction.Release) {
                onClick(true)
            }
        }
    }
    // This outer Box has no fixed height, so it sizes to the TextField; its content description
    // covers the whole container.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .customClickable { }
            .semantics {
                contentDescription = semanticsTag
            },
        contentAlignment = Alignment.TopCenter
    ) {
        // Same pill shape as the login field, but the background comes from backgroundColor, which
        // is also passed to the label so the two match.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor, RoundedCornerShape(Dimens.dp(100)))
                .border(BorderStroke(borderWidth, borderColor), RoundedCornerShape(Dimens.dp(100))),
            contentAlignment = Alignment.TopCenter
        ) {
            // enabled and readOnly are forwarded as given; the text color is the default or the
            // invalid color depending on isNumberValid, and size and weight come from the
            // parameters.
            TextField(
                value = text,
                onValueChange = { newValue ->
                    if (newValue.length <= Tools.getPrefixLength()) {
                        // The same length limit as the login field applies: an over-long edit is
                        // ignored as a whole.
                        onValueChange(newValue)
                    }
                },
                modifier = Modifier
                    .padding(PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = LocalTextStyle.current.merge(
                    TextStyle(
                        color = if (isNumberValid) ThemeColors.defaultTextColor() else ThemeColors.invalidColor(), // Text color
                        fontSize = fontSize, // Adjusted text size
                        fontWeight = fontWeight,
                        textAlign = TextAlign.Center,
                        textDirection = textDirection,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                ),
                placeholder = {
                    PlaceHolderText(
                        placeHolder,
                        fontSize = placholderFontSize,
                        isFocusable = isFocused
                    )
                },
                visualTransformation = VisualTransformation.None,
                keyboardOptions = KeyboardOptions(
                    keyboardType = keyboardType,
                    imeAction = imeAction
                ),
                keyboardActions = KeyboardActions(
                    onDone = { onClick(false) }
                ),
                interactionSource = interactionSource,

                shape = RoundedCornerShape(Dimens.dp(24)),
                colors = TextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.primary, // Text color when focused
                    unfocusedTextColor = MaterialTheme.colorScheme.primary, // Text color when unfocused
                    focusedContainerColor = Color.Transparent, // Container color (now transparent)
                    unfocusedContainerColor = Color.Transparent, // Container color (now transparent)
                    disabledContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
            )
        }

        // text.isEmpty() is passed as innerTextValueFlag, so an empty field always gets the
        // default label color, even when isNumberValid is false.
        LabelPhoneText(
            text = label, isNumberValid = isNumberValid,
            backgroundColor, labelTextColor, text.isEmpty(),
            labelSemanticsTag
        )
    }

}

/**
 * Draws a small 10sp label on its own background, raised slightly so it overlaps the field's top
 * edge.
 */
@Composable
fun LabelPhoneText(
    text: String,
    isNumberValid: Boolean,
    backgroundColor: Color = Color.White,
    textColor: Color,
    innerTextValueFlag: Boolean,
    semanticsTag: String = ""
) {
    // background comes before offset in the chain, so it fills the label's unshifted bounds while
    // the padded text is moved up by 6.
    Text(
        text = text,
        modifier = Modifier
            .background(backgroundColor)
            .offset(y = Dimens.dp(-6))
            .padding(horizontal = Dimens.dp(5))
            .semantics {
                contentDescription = semanticsTag
            },
        style = LocalTextStyle.current.merge(
            TextStyle(
                color = when {
                    // Order matters: the empty-field flag is checked before validity, so
                    // innerTextValueFlag = true with isNumberValid = false still gives the default
                    // label color; only a non-empty invalid value shows the invalid color.
                    innerTextValueFlag -> ThemeColors.defaultLabelColor()
                    isNumberValid -> textColor
                    else -> ThemeColors.invalidColor()
                },
                fontSize = Dimens.sp(10), // Adjusted text size
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    )

}


/**
 * Outlined field with a label laid over its top edge; the text and the label switch to the invalid
 * color when isNumberValid is false. With isTime set, tapping opens a 12-hour time picker, and the
 * picked time is written through onValueChange. The lint suppression covers the non-lambda offset
 * calls used for the placeholder and the label.
 */
@SuppressLint("UseOfNonLambdaOffsetOverload")
@Composable
fun CustomOutlineTextLoginFiledBorder(
    modifier: Modifier = Modifier,
    isNumberValid: Boolean,
    isFocused: Boolean,
    value: String = "",
    onValueChange: (String) -> Unit = {},
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign = TextAlign.Center,
    label: String = "", placeHolderText: String = "",
    labelBackGroundColor: Color = Color.White,
    labelPadding: Int = 10,
    fontWeight: FontWeight = FontWeight.Normal,
    fontSize: TextUnit = 12.sp,
    textColor: Color = ThemeColors.defaultTextColor(),
    labelTextColor: Color = ThemeColors.defaultTextColor(),
    shape: Shape = RoundedCornerShape(Dimens.dp(30)),
    singleLine: Boolean = false,
    placeholderColor: Color = ThemeColors.defaultPlaceholderColor(),
    placeholderAlign: TextAlign = TextAlign.Center,
    isEnable: Boolean = true,
    isTime: Boolean = false,
    isLabelEnable: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    onDoneClick: (Boolean) -> Unit = {},
    labelTextSize: TextUnit = Dimens.sp(20),
    textDirection: TextDirection = TextDirection.Content,
    semanticsText: String = "",
    semanticsTextField: String = ""

) {
    // A Context is needed to build and show the platform dialog.
    val context = LocalContext.current
    val interactionSource = remember { MutableInteractionSource() }
    // selectedDate is remembered and passed to the picker, which reads it only in date mode; this
    // field always calls the picker in time mode.
    var selectedDate by remember { mutableStateOf<Date?>(null) }
    val focusManager = LocalFocusManager.current

    // A completed press reports onDoneClick(true) and the IME done action reports false, mirroring
    // onClick in the other fields.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            if (interaction is PressInteraction.Release) {
                onDoneClick(true)
            }
        }
    }
    // The Box sizes to the outlined field; the label inside is aligned TopCenter and moved up by 9
    // so it straddles the border.
    Box(contentAlignment = Alignment.TopStart) {

        // The input size comes from getTextFontSize(isFocused): 28sp when focused, 18sp otherwise.
        // The input direction is fixed to Ltr, while the label uses textDirection. The border is
        // transparent when focused or disabled; when unfocused, getFieldColor shows the
        // empty-field color only while value is empty.
        OutlinedTextField(
            value = value,
            onValueChange = { newValue ->
                if (newValue.length <= Tools.getPrefixLength()) {
                    // The same length check as the other fields: edits over
                    // Tools.getPrefixLength() are dropped as a whole.
                    onValueChange(newValue)
                }
            },
            modifier = modifier
                .customClickable {
                    // Tapping a time field opens the time picker
                    if (isTime) {
                        // The picked time goes straight to onValueChange and skips the length
                        // check above, so a value such as "4:05 PM" is delivered whatever the
                        // limit is.
                        showDatePickerDialog(context, selectedDate, { onValueChange(it) }, true)
                    }
                }
                .semantics {
                    contentDescription = semanticsTextField
                },
            singleLine = singleLine,
            maxLines = maxLines,
            textStyle = TextStyle(
                color = getLabelColor(isNumberValid, textColor),
                fontSize = getTextFontSize(isFocused),
                fontWeight = fontWeight,
                textAlign = textAlign,
                textDirection = TextDirection.Ltr
            ),
            placeholder = {
                AppLogger.log("TAG_LABEL", "CustomOutlineTextLoginFiledBorder: isLabelEnable= $isLabelEnable")
                val placeholderModifier = if (!isLabelEnable) {
                    // With no label enabled, the placeholder is nudged up by 3 and uses
                    // labelTextSize; with a label enabled, it moves down by 2 and
                    // getPlaceHolderFontSize returns 23sp. The log call above runs every time the
                    // placeholder is composed.
                    Modifier.fillMaxWidth().offset(y = Dimens.dp(-3))
                } else {
                    Modifier.fillMaxWidth().offset(y = Dimens.dp(2))
                }
                customNormalText(
                    modifier = placeholderModifier,
                    text = placeHolderText,
                    fontSize = getPlaceHolderFontSize(isLabelEnable, labelTextSize),
                    color = placeholderColor,
                    textAlign = placeholderAlign,
                )
            },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            keyboardActions = KeyboardActions(
                onDone = { onDoneClick(false) }
            ),
            interactionSource = interactionSource,
            shape = shape,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = getFieldColor(value),
                disabledBorderColor = Color.Transparent
            ),
            enabled = isEnable
        )

        // Composed after the field so it draws over the outline; labelBackGroundColor and the
        // horizontal labelPadding paint a band behind the text, and getLabelColor switches to the
        // invalid color when the value is invalid.
        customNormalText(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(x = Dimens.dp(0), y = Dimens.dp(-9))
                .background(labelBackGroundColor)
                .padding(horizontal = Dimens.dp(labelPadding)),
            text = label,
            color = getLabelColor(isNumberValid, labelTextColor),
            textDirection = textDirection,
            semanticsTag = semanticsText
        )
    }
}

/**
 * A label-enabled field always gets 23sp and ignores labelTextSize; otherwise labelTextSize is
 * returned unchanged, for example (false, 20sp) gives 20sp.
 */
@Composable
fun getPlaceHolderFontSize(
    isLabelEnable: Boolean,
    labelTextSize: TextUnit
) = when {
    isLabelEnable -> Dimens.sp(23)
    else -> labelTextSize
}

/**
 * Invalidity takes priority: (false, any color) gives the invalid color, and (true, c) returns c
 * unchanged.
 */
fun getLabelColor(
    isNumberValid: Boolean,
    labelTextColor: Color
) = when {
    !isNumberValid -> ThemeColors.invalidColor()
    else -> labelTextColor
}

/**
 * true gives 28sp and false gives 18sp; the outlined field passes its focus state here.
 */
@Composable
fun getTextFontSize(isNumberValid: Boolean) =
    if (isNumberValid) Dimens.sp(28) else Dimens.sp(18)

/**
 * Maps validity to the valid or invalid text color; the login field uses it for its input text.
 */
fun getTextColor(
    isNumberValid: Boolean
) = when {
    isNumberValid -> ThemeColors.validTextColor()
    else -> ThemeColors.invalidColor()
}

/**
 * An empty value gets the empty-field border color, and any non-empty value gets a transparent
 * border, so filled fields show no outline when unfocused.
 */
fun getFieldColor(value: String) =
    if (value.isEmpty()) ThemeColors.emptyFieldBorderColor() else Color.Transparent

/**
 * Takes a 0-based index, as Calendar.MONTH and the date dialog supply, so 0 gives the first
 * month's short name; an index outside the returned array throws ArrayIndexOutOfBoundsException.
 */
fun getShortMonthName(
    monthIndex: Int,
): String {
    // Built without a locale argument, so month names follow the device's default locale.
    val dateFormatSymbols = DateFormatSymbols()
    val monthNames = dateFormatSymbols.getShortMonths() // Use short month names.
    return monthNames[monthIndex]
}

fun showDatePickerDialog(
    context: Context,
    selectedDate: Date?,
    onValueChange: (String) -> Unit,
    isTime: Boolean = false
) {
    // isTime chooses between the time dialog, which starts at the current hour and minute, and the
    // date dialog, which starts at selectedDate.
    if (isTime) {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        // The dialog shows a 12-hour clock but returns the hour as 0 to 23; formatTime turns it
        // into text, for example 16 and 5 become "4:05 PM" in an English locale.
        TimePickerDialog(
            context,
            { _, selectedHour: Int, selectedMinute: Int ->
                val formattedTime = formatTime(selectedHour, selectedMinute)
                onValueChange(formattedTime.toString())
            },
            hour,
            minute,
            false // 12-hour view
        ).show()
    } else {
        // The dialog starts at selectedDate when one is given and at today otherwise.
        val calendar = Calendar.getInstance()
        selectedDate?.let { calendar.time = it }

        // The day is not zero-padded and the month stays 0-based: day 5 with month index 2 gives
        // "5", the third short month name, then the year.
        val onDateSet = { year: Int, month: Int, dayOfMonth: Int ->
            // Return the formatted date in the onValueChange callback
            val formattedDate = "$dayOfMonth ${getShortMonthName(month)} $year"
            onValueChange(formattedDate)
        }

        // The dialog is shown at once and never stored; each date the user confirms is forwarded
        // through onDateSet.
        DatePickerDialog(
            context,
            { _, year: Int, month: Int, dayOfMonth: Int ->
                onDateSet(year, month, dayOfMonth)
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        ).show()
    }
}

/**
 * Only hour, minute and the AM/PM marker are formatted, so the date part of the Time is
 * irrelevant; hour 0 renders as "12:00 AM" and 13:07 as "1:07 PM", with the marker text following
 * the default locale.
 */
private fun formatTime(hour: Int, minute: Int) =
    SimpleDateFormat("h:mm a", Locale.getDefault()).format(Time(hour, minute, 0))
