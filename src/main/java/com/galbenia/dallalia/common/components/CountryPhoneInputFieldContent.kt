/*
 * Draws a phone number input with a country selector on the left and a free-text number field on
 * the right, both inside one row. The caller owns all the state: this class reads the selected
 * country, the number and the filtered country list, and writes only to the shared expanded,
 * searchQuery and triggerHeight holders or through its callbacks. Tapping the selector hides the
 * keyboard, clears focus and opens a focusable popup with a search field and the country list
 * placed just below the selector. Picking a country reports it, moves focus to the number field
 * and closes the popup. Typed input passes through PhoneNumberNormalizer before it is reported,
 * and the Done key clears focus, hides the keyboard and then calls onImeAction.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.constants.CountryFlags
import com.galbenia.dallalia.common.utils.PhoneNumberNormalizer
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.CountryDialCode

/**
 * All inputs arrive through the constructor, so a new instance is needed whenever the caller's
 * values change. The mutable holders are shared with the caller: triggerHeight holds the
 * selector's measured height in pixels, expanded controls whether the popup is shown, and
 * searchQuery holds the popup's search text. inputFieldWidth is read here but never written.
 * filteredCountries is shown exactly as given, because this class writes searchQuery but does no
 * filtering of its own.
 */
internal class CountryPhoneInputFieldContent(
    private val phoneFocusRequester: FocusRequester,
    private val enabled: Boolean,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onImeAction: (() -> Unit)?,
    private val phoneNumber: String,
    private val resolvedSelectedCountry: CountryDialCode,
    private val onPhoneNumberChange: (String) -> Unit,
    private val triggerHeight: MutableIntState,
    private val expanded: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val inputFieldWidth: MutableState<Dp>,
    private val filteredCountries: List<CountryDialCode>,
    private val onCountrySelected: (CountryDialCode) -> Unit,
    private val placeholder: String
) {
    /**
     * The invoke operator lets an instance be called like a composable function. The mutable state
     * values are read during composition, so a change to expanded, searchQuery, triggerHeight or
     * inputFieldWidth recomposes this content.
     */
    @Composable
    operator fun invoke() {
            // The selector box and the divider take their natural width, and the weight(1f) on the
            // text field gives it all of the width that is left.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Country selector trigger
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .onGloballyPositioned { coordinates ->
                            triggerHeight.intValue = coordinates.size.height // Capture the trigger's height for the popup offset
                        }
                ) {
                    // Country Selector
                    Row(
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = enabled
                            ) {
                                // Clicking the country field closes keyboard and dismisses cursor
                                if (enabled) {
                                    // The keyboard is hidden and focus cleared before the popup
                                    // opens, so the number field's cursor and keyboard do not stay
                                    // up behind the country list. The enabled check repeats the
                                    // clickable's own enabled flag.
                                    keyboardController?.hide()
                                    focusManager.clearFocus()
                                    // Setting expanded on the shared state makes the next
                                    // composition show the Popup below.
                                    expanded.value = true
                                }
                            }
                            .padding(horizontal = 12.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // The flag is looked up by the selected country's code and shown as 24sp
                        // text.
                        Text(
                            text = CountryFlags[resolvedSelectedCountry.countryCode],
                            fontSize = 24.sp
                        )
                        // The dial code drops to half alpha when the field is disabled, matching
                        // the number text.
                        Text(
                            text = resolvedSelectedCountry.dialCode,
                            style = dallaLiaTypography.displayMedium,
                            color = if (enabled) Color.textColor else Color.textColor.copy(alpha = 0.5f)
                        )
                        // The arrow's tint stays at full color whether or not the field is
                        // enabled, and it is nudged 3dp down to line up with the text.
                        Icon(
                            painter = painterResource(R.drawable.ic_down),
                            contentDescription = null,
                            tint = Color.textColor,
                            modifier = Modifier
                                .size(8.dp)
                                .offset(x = 0.dp, y = 3.dp)
                        )
                    }

                    // Country dropdown positioned below the country selector
                    if (expanded.value) {
                        // The popup is anchored to the top-start corner of the selector box and
                        // pushed down by triggerHeight, which is in pixels just as IntOffset
                        // expects. For example, a measured height of 120 px puts the list 120 px
                        // below the selector's top, right under it. Because the popup is
                        // focusable, a back press or an outside tap calls onDismissRequest, which
                        // closes it and empties the search so the next opening starts unfiltered.
                        Popup(
                            alignment = Alignment.TopStart,
                            offset = IntOffset(0, triggerHeight.intValue.toInt()),
                            onDismissRequest = {
                                expanded.value = false
                                searchQuery.value = ""
                            },
                            properties = PopupProperties(focusable = true)
                        ) {
                            // The popup has a fixed height of 300dp and takes the width supplied
                            // by the caller. The search field sits at the top, and the
                            // LazyColumn's fillMaxSize fills the height left below it, so long
                            // lists scroll inside the popup.
                            Column(
                                modifier = Modifier
                                    .width(inputFieldWidth.value)
                                    .height(300.dp)
                                    .background(Color.backgroundColor)
                                    .border(
                                        1.dp,
                                        Color.backgroundColor.copy(alpha = 0.2f),
                                        RoundedCornerShape(12.dp)
                                    )
                                    .padding(4.dp)
                            ) {
                                // Search Field
                                SearchCountryTextField(
                                    searchQuery = searchQuery.value,
                                    onQueryChange = { searchQuery.value = it },
                                    onSearch = {},
                                    onClearClick = { searchQuery.value = "" },
                                    leadingIcon = AppResources.Icons.Icon_Search_Black,
                                    trailingIcon = AppResources.Icons.Icon_Cross_Circle,
                                    trailingIconSize = DpSize(18.dp, 18.dp),
                                    leadingIconSize = DpSize(20.dp, 20.dp),
                                    placeholder = AppResources.String.search_for_a_country,
                                    placeHolderTextSize = 14,
                                    backgroundColor = androidx.compose.ui.graphics.Color.Transparent,
                                    focusManager = null,
                                    enabled = true,
                                    isError = false
                                )

                                // Country List
                                LazyColumn(
                                    modifier = Modifier
                                        .fillMaxSize()
                                ) {
                                    // A divider follows every row except the last. With three
                                    // countries, indices 0 and 1 get a divider and index 2, the
                                    // last (size - 1 = 2), does not.
                                    itemsIndexed(
                                        items = filteredCountries,
                                        itemContent = { index, country ->
                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .clickable {
                                                        // The selection is reported first so the caller can
                                                        // update the chosen country.
                                                        onCountrySelected(country)
                                                        // Focus then moves to the number field so the user
                                                        // can type the number straight after choosing a
                                                        // country.
                                                        phoneFocusRequester.requestFocus()
                                                        // Closing the popup here does not go through
                                                        // onDismissRequest, so the search query is also
                                                        // cleared by hand on the next line.
                                                        expanded.value = false
                                                        // Clearing the query means the list opens unfiltered
                                                        // next time.
                                                        searchQuery.value = ""
                                                    }
                                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                // Each row shows the country's flag with 12dp of
                                                // space after it.
                                                Text(
                                                    text = CountryFlags[country.countryCode],
                                                    fontSize = 24.sp,
                                                    modifier = Modifier.padding(end = 12.dp)
                                                )
                                                // The label joins the name and dial code with one
                                                // space, so a country with dial code "+44" appears
                                                // as its name followed by " +44".
                                                Text(
                                                    text = "${country.name} ${country.dialCode}",
                                                    style = dallaLiaTypography.displayMedium,
                                                    color = Color.textColor
                                                )
                                            }
                                            if (index < filteredCountries.size - 1)
                                                HorizontalDivider(color = Color.textColor)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }

            // Vertical Divider
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(32.dp)
                    .background(Color.textColor.copy(alpha = 0.3f))
            )

            // Phone Number Input
            BasicTextField(
                value = phoneNumber,
                onValueChange = { input ->
                    val normalized = PhoneNumberNormalizer.normalize(
                        input,
                        resolvedSelectedCountry.dialCode
                    )
                    if (normalized != null) {
                        // Only a non-null result is forwarded. When normalize returns null, the
                        // callback is skipped and the field keeps showing the old phoneNumber,
                        // because its value comes from that property.
                        onPhoneNumberChange(normalized)
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp, vertical = 14.dp)
                    .focusRequester(phoneFocusRequester),
                enabled = enabled,
                readOnly = false,
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = if (enabled) Color.textColor else Color.textColor.copy(alpha = 0.5f)
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        // Dismiss cursor, hide the keyboard and notify the IME action callback
                        focusManager.clearFocus() // Dismiss cursor

                        keyboardController?.hide()

                        // Trigger any additional IME action callback
                        onImeAction?.invoke()
                    }
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color.textColor),
                decorationBox = { innerTextField ->
                    Box {
                        // The placeholder is based on the phoneNumber property, so it appears only
                        // while the caller's value is empty. It disappears as soon as a normalized
                        // number is reported back.
                        if (phoneNumber.isEmpty()) {
                            // The Box stacks its children, so the placeholder text lies under the
                            // inner text field in the same place.
                            Text(
                                text = placeholder,
                                fontSize = 16.sp,
                                color = Color.textColor.copy(alpha = 0.6f),
                                style = dallaLiaTypography.bodyLarge
                            )
                        }
                        // innerTextField must be called for the editable text and cursor to appear
                        // at all. Drawing it after the placeholder keeps it on top.
                        innerTextField()
                    }
                }
            )

        }
    }
}
