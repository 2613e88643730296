/*
 * Rounded Compose text inputs with a small caption sitting on their top border, plus helpers that
 * pick colors, font sizes and border widths from booleans, and a launcher for the platform date
 * and time dialogs. Every field is controlled: it shows the String or TextFieldValue the caller
 * passes and reports edits through onValueChange, so the caller must store the result and pass it
 * back or nothing changes on screen. Focus reaches the caller through onFocusChange from two
 * sources: a remembered MutableInteractionSource whose press-release and unfocus events are
 * collected in a LaunchedEffect, and the keyboard Done action. The two phone fields drop edits
 * longer than AppUtils.getPrefixType(), while the login field adds the country code to the
 * displayed text and strips it again on the way back. showDateOrTimePicker switches the process
 * default locale to English and delivers the picked value as formatted text.
 */
package app.presentation.components

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.LocalTextStyle
import com.galbenia.jazzworld.R
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.normalText
import dimens.dp
import dimens.sp
import java.sql.Time
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Pill-shaped phone input. An outer Box stacks the bordered field and, on top of it at TopCenter,
 * the LabelPhoneText caption, which is lifted onto the border line. The caption's color depends on
 * isActive and on whether text is empty, and the typed text turns grey while isActive is false.
 */
@Composable
fun CustomOutlinePhoneTextFeild(
    isActive: Boolean,
    labelEnabled: Boolean,
    containerColor: Color = Color.White,
    text: String,
    label: String,
    placeHolder: String,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit = {},
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    textDirection: TextDirection = TextDirection.Ltr,
    labelColor: Color = ColorPalette.labelColor,
    placeholderFontSize: TextUnit = sp(17),
    textFontSize: TextUnit = sp(17),
    fontWeight: FontWeight = FontWeight.Bold,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    labelDescription: String="",
    fieldDescription: String=""
) {
    // The border takes the theme primary color as soon as any character exists, and the inactive
    // color only while text is empty.
    val borderColor = if (text.isNotEmpty()) MaterialTheme.colorScheme.primary else ColorPalette.inactiveBorder
    dp(45)

    // fieldDescription is set on the outer Box, which holds both the field and its caption.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .customClickable { return@customClickable }
            .semantics { contentDescription = fieldDescription },
        contentAlignment = Alignment.TopCenter
    ) {
        // The rounded background and the 1dp border both come from this Box, so the TextField
        // inside only needs transparent colors.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = containerColor,
                    shape = RoundedCornerShape(dp(100))
                )
                .border(
                    BorderStroke(1.dp, borderColor),
                    shape = RoundedCornerShape(dp(100))
                ),
            contentAlignment = Alignment.TopCenter
        ) {
            // Remembered so the same source survives recomposition; the TextField below emits its
            // press and focus events into it.
            val interactionSource = remember { MutableInteractionSource() }

            // Keyed on the remembered source, so collection starts once and is cancelled when the
            // field leaves composition. The running lambda keeps the onFocusChange it captured
            // when it started.
            LaunchedEffect(interactionSource) {
                // A released tap reports focus gained, and losing focus reports it lost. Other
                // interactions, such as Press, Focus or a cancelled press, report nothing.
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is PressInteraction.Release -> onFocusChange(true)
                        is FocusInteraction.Unfocus -> onFocusChange(false)
                    }
                }
            }

            // Container and indicator colors are transparent because the background, shape and
            // border are drawn by the enclosing Box.
            val filledTextFieldColors = TextFieldDefaults.colors(
                focusedTextColor = MaterialTheme.colorScheme.primary,
                unfocusedTextColor = MaterialTheme.colorScheme.primary,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Red,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            )
            // Merging onto LocalTextStyle keeps the ambient style and overrides only these
            // properties. includeFontPadding = false removes the extra font padding, so the
            // centered text sits tighter inside the pill.
            val textStyle = LocalTextStyle.current.merge(
                TextStyle(
                    color = getTextColor(isActive, ColorPalette.primaryText),
                    fontSize = textFontSize,
                    fontWeight = fontWeight,
                    textAlign = TextAlign.Center,
                    textDirection = textDirection,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
            // value is always the caller's text, so an edit rejected by the length check leaves
            // the field unchanged. Example: if AppUtils.getPrefixType() returns 10, typing an
            // eleventh digit calls nothing and the ten-digit text stays.
            TextField(
                value = text,
                // Input longer than the allowed length is ignored
                onValueChange = { if(it.length<= AppUtils.getPrefixType()){onValueChange(it) }},
                modifier = Modifier.padding(PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                placeholder = {
                    PlaceholderLabel(
                        placeHolder,
                        placeholderFontSize,
                        labelEnabled
                    )
                },
                isError = false,
                visualTransformation = VisualTransformation.None,
                keyboardOptions = KeyboardOptions(
                    keyboardType = keyboardType,
                    imeAction = imeAction
                ),
                keyboardActions = KeyboardActions(onDone = { onFocusChange(false) }),
                singleLine = false,
                interactionSource = interactionSource,
                shape = RoundedCornerShape(dp(24)),
                colors = filledTextFieldColors
            )
        }

        // isActive and labelColor arrive as isEnabled and activeColor, and text.isEmpty() decides
        // whether the default label color is used instead.
        LabelPhoneText(
            label,
            isActive,
            containerColor,
            labelColor,
            text.isEmpty(),
            labelDescription
        )
    }
}

/**
 * Forwards to placeholderText; the field's labelEnabled arrives here as enabled.
 */
@Composable
private fun PlaceholderLabel(text: String, fontSize: TextUnit, enabled: Boolean)
{
    placeholderText(text, fontSize, enabled = enabled)
}

/**
 * Same layout, focus reporting and length gate as CustomOutlinePhoneTextFeild, with three
 * differences. The text uses the poppins_regular font, the placeholder goes through
 * RechargePlaceholderLabel, and readOnly removes both the border and the caption, so the value
 * shows as plain centered text.
 */
@Composable
fun CustomOutlinePhoneTextFiledRecharge(
    isActive: Boolean,
    labelEnabled: Boolean,
    containerColor: Color = Color.White,
    text: String,
    label: String,
    placeHolder: String,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit = {},
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    textDirection: TextDirection = TextDirection.Ltr,
    labelColor: Color = ColorPalette.labelColor,
    placeholderFontSize: TextUnit = sp(17),
    textFontSize: TextUnit = sp(17),
    fontWeight: FontWeight = FontWeight.Bold,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    labelDescription: String="",
    fieldDescription: String=""
) {
    val borderColor = if (text.isNotEmpty()) MaterialTheme.colorScheme.primary else ColorPalette.inactiveBorder
    dp(45)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .customClickable { return@customClickable }
            .semantics { contentDescription = fieldDescription },
        contentAlignment = Alignment.TopCenter
    ) {
        // With readOnly true the stroke is 0dp and transparent; otherwise it is 1dp in
        // borderColor, which is primary once text exists.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = containerColor,
                    shape = RoundedCornerShape(dp(100))
                )
                .border(
                    BorderStroke(getBoarderStroke(readOnly), getBoarderStrokeColor(readOnly, borderColor)),
                    shape = RoundedCornerShape(dp(100))
                ),
            contentAlignment = Alignment.TopCenter
        ) {
            val interactionSource = remember { MutableInteractionSource() }

            // Collected exactly as in the phone field: a press release reports true and unfocus
            // reports false.
            LaunchedEffect(interactionSource) {
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is PressInteraction.Release -> onFocusChange(true)
                        is FocusInteraction.Unfocus -> onFocusChange(false)
                    }
                }
            }

            val filledTextFieldColors = TextFieldDefaults.colors(
                focusedTextColor = MaterialTheme.colorScheme.primary,
                unfocusedTextColor = MaterialTheme.colorScheme.primary,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Red,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            )
            // Same merged style as the phone field, plus an explicit font family.
            val textStyle = LocalTextStyle.current.merge(
                TextStyle(
                    color = getTextColor(isActive, ColorPalette.primaryText),
                    fontSize = textFontSize,
                    fontWeight = fontWeight,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    textAlign = TextAlign.Center,
                    textDirection = textDirection,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
            // Edits longer than AppUtils.getPrefixType() never reach onValueChange, so the shown
            // text stays at the caller's last value.
            TextField(
                value = text,
                // Input longer than the allowed length is ignored
                onValueChange = { if(it.length<= AppUtils.getPrefixType()){onValueChange(it) }},
                modifier = Modifier.padding(PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                placeholder = {
                    RechargePlaceholderLabel(
                        placeHolder,
                        placeholderFontSize,
                        labelEnabled
                    )
                },
                isError = false,
                visualTransformation = VisualTransformation.None,
                keyboardOptions = KeyboardOptions(
                    keyboardType = keyboardType,
                    imeAction = imeAction
                ),
                keyboardActions = KeyboardActions(onDone = { onFocusChange(false) }),
                singleLine = false,
                interactionSource = interactionSource,
                shape = RoundedCornerShape(dp(24)),
                colors = filledTextFieldColors
            )
        }
        // The caption is composed only for editable fields, so a readOnly field has neither
        // caption nor border.
        if(!readOnly){
            LabelPhoneText(
                label,
                isActive,
                containerColor,
                labelColor,
                text.isEmpty(),
                labelDescription
            )
        }

    }
}

/**
 * Forwards to placeholderText with the same arguments as PlaceholderLabel.
 */
@Composable
private fun RechargePlaceholderLabel(text: String, fontSize: TextUnit, enabled: Boolean)
{
    placeholderText(text, fontSize, enabled = enabled)
}

/**
 * Phone-number field with a country-code prefix and a hint drawn across the top edge.
 * The code is shown before the text once text exists, but `onValueChange` receives the text
 * without it. For example, with `value` "300" the field shows "+92 300", and typing 1 passes
 * "3001" back.
 */
@Composable
fun CustomOutlineTextLoginFiledBorder(
    modifier: Modifier = Modifier,
    isValid: Boolean,
    isActive: Boolean,
    value: TextFieldValue = TextFieldValue(""),
    onValueChange: (TextFieldValue) -> Unit = {},
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign = TextAlign.Center,
    hint: String = "",
    onCountryClick: () -> Unit = {},
    countryCode: String = "+92",
    label: String = "",
    containerColor: Color = Color.White,
    horizontalPadding: Int = 10,
    fontWeight: FontWeight = FontWeight.Normal,
    fontSize: TextUnit = 12.sp,
    textColor: Color = ColorPalette.primaryText,
    hintColor: Color = ColorPalette.primaryText,
    shape: Shape = RoundedCornerShape(dp(30)),
    singleLine: Boolean = false,
    borderColor: Color = ColorPalette.borderColor,
    labelAlign: TextAlign = TextAlign.Center,
    enabled: Boolean = true,
    labelEnabled: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    onFocusChange: (Boolean) -> Unit = {},
    labelFontSize: TextUnit=sp(20),
    textDirection: TextDirection = TextDirection.Content,
    fieldDescription: String="",
    hintDescription: String=""
) {
    val context = LocalContext.current
    val offSet = remember {
        mutableStateOf<IntSize?>(null)
    }

    // Updated from onFocusChanged and passed to CountryCodeContent, which hides the dropdown arrow
    // while the field is focused.
    var isFocused by remember { mutableStateOf(false) }

    // The Box lets the hint below be aligned to TopCenter and drawn over the outlined border.
    Box {
        val interactionSource = remember { MutableInteractionSource() }
        // Collected as in the phone fields; onFocusChange is also called with false by the Done
        // action.
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Release -> onFocusChange(true)
                    is FocusInteraction.Unfocus -> onFocusChange(false)
                }
            }
        }

        // The selection is forced to the end of the combined text on every recomposition, so the
        // caret cannot sit inside the code and backspace removes the last digit. Example with
        // "+92": "+92 3" minus one character is "+92 ", which removePrefix turns into "", and the
        // field goes back to blank. removePrefix strips only an exact match that includes the
        // space. The unfocused border uses getTextFieldContainerColor, so the outline shows only
        // while the field is unfocused and empty.
        OutlinedTextField(
            // The country code is prepended to the displayed text once something is entered
            value = if (value.text.isBlank()) value else
                value.copy(
                    text = "$countryCode ${value.text}",
                    selection = TextRange("$countryCode ${value.text}".length)
                ),
            onValueChange = {
                onValueChange(it.copy(text = it.text.removePrefix("$countryCode ")))
            },
            modifier = modifier
                .onFocusChanged { focusState ->
                    isFocused = focusState.isFocused
                }
                .semantics { contentDescription= hintDescription },
            enabled = enabled,
            readOnly = false,
            textStyle = TextStyle(
                color = getTextColor(isValid, textColor),
                fontSize = getTextFontSize(isActive),
                fontWeight = fontWeight,
                textAlign = textAlign,
                textDirection = TextDirection.Ltr
            ),
            placeholder = {
                LoginLabelContent(labelEnabled, labelFontSize, label, borderColor, labelAlign)
            },
            prefix = { CountryCodeContent(value, onCountryClick, countryCode, isValid, isActive, isFocused) },
            singleLine = singleLine,
            maxLines = maxLines,
            shape = shape,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = getTextFieldContainerColor(value.text),
                disabledBorderColor = Color.Transparent,
            ),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            keyboardActions = KeyboardActions(onDone = { onFocusChange(false) }),
            interactionSource = interactionSource
        )

        // The hint follows the textDirection parameter, while the typed text is always
        // left-to-right. The -9dp offset and the containerColor background place the hint on the
        // border and cover the stroke behind it.
        normalText(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(dp(0), dp(-9))
                .background(containerColor)
                .padding(horizontal = dp(horizontalPadding)),
            text = hint,
            color = getTextColor(isValid, hintColor),
            textDirection = textDirection,
            contentDescription = fieldDescription
        )
    }
}

/**
 * Placeholder inside the login field, drawn in the field's borderColor. With isLabelEnable the
 * label moves 2dp down and uses 23sp; otherwise it moves 3dp up and uses the given fontSize.
 */
@Composable
private fun LoginLabelContent(isLabelEnable: Boolean, fontSize: TextUnit, label: String, color: Color, textAlign: TextAlign)
{
    val modifier = if(isLabelEnable){
        Modifier
            .fillMaxWidth()
            .offset(0.dp, dp(2))
    }else{
        Modifier
            .fillMaxWidth()
            .offset(0.dp, dp(-3))
    }
    // Runs on every composition of this placeholder.
    AppLogger.log("TAG_LABEL", "CustomOutlineTextLoginFiledBorder: isLabelEnable= $isLabelEnable")
    normalText(
        text = label,
        color = color,
        modifier = modifier,
        fontSize = getPlaceHolderFontSize(isLabelEnable, fontSize),
        textAlign = textAlign
    )
}

/**
 * Prefix slot content. It shows the tappable country code, and the dropdown arrow when unfocused,
 * only while the text is blank. Once text exists it renders nothing, because the code is then part
 * of the displayed text.
 */
@Composable
private fun CountryCodeContent(value: TextFieldValue, onCountryClick: () -> Unit,
                               countryCode: String, isValid: Boolean, isActive: Boolean, isFocused: Boolean)
{
    if (value.text.isBlank()) {
        // Fixed description for the country-code button, independent of the field's own
        // descriptions.
        val imageDescription= "welcome_countryCodeButton"
        Row(modifier = Modifier
            .customClickable { onCountryClick() }
            .semantics { contentDescription = imageDescription },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The code uses the same 28sp or 18sp size as the typed text. Both the code and the
            // arrow turn grey when isValid is false.
            normalText(
                text = countryCode,
                fontSize = getTextFontSize(isActive),
                color = if (isValid) ColorPalette.primaryText else ColorPalette.greyText
            )

            if(!isFocused) {
                Icon(
                    painter = painterResource(id = R.drawable.arrow_drowpdown),
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp),
                    tint = if (isValid) ColorPalette.primaryText else ColorPalette.greyText
                )
            }
        }
    }
}

/**
 * Small caption placed on a field's top border. The -8dp offset lifts it onto the line, and
 * backgroundColor, which the callers here set to the field's container color, paints over the
 * stroke.
 */
@Composable
fun LabelPhoneText(
    text: String,
    isEnabled: Boolean,
    backgroundColor: Color=Color.White,
    activeColor: Color,
    isEmpty: Boolean,
    contentDescription: String=""
) {
    // Empty fields always use the default label color. Filled fields use activeColor when
    // isEnabled and grey otherwise; for example, isEmpty false with isEnabled false gives
    // greyText.
    val fontColor = if(isEmpty){ ColorPalette.labelColor }else{ if (isEnabled) activeColor else ColorPalette.greyText}
    Text(
        text = text,
        modifier = Modifier
            .offset(0.dp, dp(-8))
            .background(backgroundColor)
            .padding(dp(5), 0.dp)
            .semantics {
                // "this." is needed because the parameter named contentDescription shadows the
                // semantics property of the same name.
                this.contentDescription = contentDescription
            },
        style = LocalTextStyle.current.merge(
            TextStyle(
                color = fontColor,
                fontSize = sp(10),
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    )
}

/**
 * month is zero-based as in Calendar, so 0 gives the first short name ("Jan" in English).
 * DateFormatSymbols() reads the default locale at call time, and an index outside the array throws
 * ArrayIndexOutOfBoundsException.
 */
fun getShortMonthName(month: Int): String {
    return DateFormatSymbols().shortMonths[month]
}

/**
 * Empty text gives emptyBackground; any text, even a single space, gives transparent.
 */
fun getTextFieldContainerColor(value: String): Color {
    return if (value.isEmpty()) ColorPalette.emptyBackground else Color.Transparent
}

/**
 * Returns activeColor when isActive is true and greyText when it is false.
 */
fun getTextColor(isActive: Boolean, activeColor: Color): Color {
    return if (isActive) activeColor else ColorPalette.greyText
}

/**
 * Returns 23sp when isLarge is true and the caller's size otherwise.
 */
@Composable
fun getPlaceHolderFontSize(isLarge: Boolean, smallFontSize: TextUnit): TextUnit {
    return if (isLarge) sp(23) else smallFontSize
}

/**
 * Returns 0dp when valueTransform is true (readOnly in the recharge field) and 1dp otherwise.
 */
@Composable
fun getBoarderStroke(valueTransform: Boolean): Dp
{
    return if (valueTransform) 0.dp else 1.dp
}

/**
 * Paired with getBoarderStroke: the color is transparent exactly when the width is 0dp.
 */
@Composable
fun getBoarderStrokeColor(valueTransform: Boolean, valueFalse: Color): Color
{
    return if (valueTransform) Color.Transparent else valueFalse
}

/**
 * Returns 28sp when true and 18sp otherwise; the login field passes isActive.
 */
@Composable
fun getTextFontSize(valueTransform: Boolean): TextUnit {
    return if (valueTransform) sp(28) else sp(18)
}

/**
 * Returns activeText when value is true and greyText when it is false.
 */
fun getStateColor(value: Boolean): Color {
    return if (value) ColorPalette.activeText else ColorPalette.greyText
}

/**
 * The pattern "h:mm a" gives a 12-hour clock without a leading zero and an AM/PM marker from the
 * default locale. Example: 14 and 5 give "2:05 PM", and 0 and 30 give "12:30 AM".
 */
private fun formatTime(hour: Int, minute: Int): String {
    val time = Time(hour, minute, 0)
    val format = SimpleDateFormat("h:mm a", Locale.getDefault())
    return format.format(time)
}

/**
 * Opens a platform dialog from a plain Context and hands the choice back as text through
 * onValueChange. Nothing is returned directly, and the callback runs only when the user confirms a
 * choice.
 */
fun showDateOrTimePicker(context: Context, value:Date?, onValueChange: (String) -> Unit,  isTimePicker: Boolean = false) {
    val calendar: Calendar
    // The time picker always starts at the current time and ignores value; the final false
    // argument selects the 12-hour dialog.
    if (isTimePicker) {
        calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val locale = Locale.ENGLISH
        // This changes the default locale for the whole process. formatTime reads it when the user
        // confirms, so the AM/PM marker comes out in English.
        Locale.setDefault(locale)
        TimePickerDialog(context, { _, hourOfDay, minute ->
            onValueChange(formatTime(hourOfDay, minute))
        }, hour, minute, false).show()
    } else {
        // The locale is set before the Calendar is created and before getShortMonthName runs in
        // the callback, so month names come out in English.
        val locale = Locale.ENGLISH
        Locale.setDefault(locale)
        calendar = Calendar.getInstance()
        // A null value leaves the calendar at the current moment, so the dialog opens on today.
        value?.let {
            calendar.time = it
        }
        // The callback's month is zero-based and goes straight into getShortMonthName. Example:
        // day 7 with monthOfYear 2 yields "7 Mar" followed by the year.
        DatePickerDialog(context, { _, year, monthOfYear, dayOfMonth ->
            onValueChange("$dayOfMonth ${getShortMonthName(monthOfYear)} $year")
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}
