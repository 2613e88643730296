/*
 * Renders a form field that pairs a country picker with a phone-number text field inside one
 * bordered surface, with an optional label above and an animated error line below. The composable
 * stores neither the chosen country nor the number: both come in as parameters and every change
 * goes back out through onCountrySelected and onPhoneNumberChange, so the caller must hold them
 * and pass them back in. Remembered local state covers only the menu's open flag and the search
 * text. The search text feeds a filtered country list, backed by a per-query cache, which the
 * dropdown renders. Closing the menu, whether by dismissal or by picking a country, clears the
 * search text, and an empty placeholder falls back to the selected country's mask.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.CountryDialCode
import com.galbenia.dallalia.common.constants.CountryFlags

// Fallback used when no country list is supplied or the list is empty
private val DefaultPakistanCountry = CountryDialCode(
    "PK",
    "Pakistan",
    "+92",
    "3001234567",
    true,
    "2024-01-01T00:00:00Z",
    "2024-01-01T00:00:00Z"
)

/**
 * ## CountryPhoneInputField
 *
 * A composite form field consisting of a country selector dropdown on the left
 * and a phone number input field on the right. The dropdown displays the
 * currently selected country's flag emoji and dial code (e.g. `🇵🇰 +92`).
 * Tapping the selector opens a dropdown with search capability to filter
 * countries by name, dial code or country code.
 *
 * ### Parameters
 * @param code The currently selected [CountryDialCode] (null → first available country).
 * @param phoneNumber The currently entered phone number string (without country code).
 * @param onCountrySelected Invoked when the user picks a different country.
 * @param onPhoneNumberChange Invoked on each keystroke in the phone number field.
 * @param modifier Modifier for the outer composite container.
 * @param countries The full list of countries for the dropdown. If null or empty,
 *   only a default Pakistan entry is offered.
 * @param enabled Whether the entire composite is interactive.
 * @param isError Whether to show error styling (error-coloured border).
 * @param errorMessage Optional error text displayed below the field while [isError] is set.
 * @param label Optional field label displayed above the composite.
 * @param placeholder Optional placeholder for the phone number input.
 * @param onImeAction Callback for the IME Done action.
 */
@Composable
fun CountryPhoneInputField(
    code: CountryDialCode?,
    phoneNumber: String,
    onCountrySelected: (CountryDialCode) -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    countries: List<CountryDialCode>? = null,
    enabled: Boolean = true,
    isError: Boolean = false,
    errorMessage: String? = null,
    label: String? = null,
    placeholder: String = "",
    onImeAction: (() -> Unit)? = null
) {
    // Drives two things at once: whether the DropdownMenu is shown and which arrow icon the
    // selector draws. It is set to true only by the selector's click and back to false by
    // dismissal or by a selection.
    val dropdownExpanded = remember { mutableStateOf(false) }
    // Current text of the search box inside the menu. It is a key of the filteredCountries
    // remember, so each edit recomputes the list. Every path that closes the menu resets it to "",
    // so the next opening starts from the full list.
    val searchQuery = remember { mutableStateOf("") }
    // Used only by the phone field's Done action, where clearing focus runs before the keyboard is
    // hidden and before onImeAction is called.
    val focusManager = LocalFocusManager.current
    // The controller can be null when no software keyboard controller is available, which is why
    // the Done handler calls hide() through ?.
    val keyboardController = LocalSoftwareKeyboardController.current
    val phoneFocusRequester = remember { FocusRequester() }
    val fieldWidth = remember { mutableStateOf(0.dp) }
    val highlightedIndex = remember { mutableIntStateOf(0) }
    // Needed to turn the measured width of the surface, which arrives in pixels, into dp inside
    // onGloballyPositioned.
    val density = LocalDensity.current

    // Cache of search results keyed by query text
    val searchCache = remember(countries) { mutableMapOf<String, List<CountryDialCode>>() }

    // Resolve the full country list
    val allCountries = remember(countries) {
        // takeIf turns an empty list into null, so both a null and an empty countries argument
        // fall through to the single default entry. The resulting list therefore always has at
        // least one element, which is what lets selectedCountry resolve without failing. The value
        // is recomputed only when the countries key stops being equal to its previous value.
        countries?.takeIf { it.isNotEmpty() } ?: listOf(DefaultPakistanCountry)
    }

    // Resolve the selected country, defaulting to first available
    val selectedCountry = code ?: allCountries.firstOrNull() ?: DefaultPakistanCountry

    // Compute filtered countries for the dropdown search
    val filteredCountries = remember(searchQuery.value, allCountries) {
        // Reading searchQuery.value here and also using it as a remember key means that each
        // keystroke in the search box produces a fresh filtered list on the next recomposition.
        val query = searchQuery.value
        // An empty query skips both the filter and the cache and returns the full list as it is,
        // so clearing the search never adds an entry to searchCache.
        if (query.isEmpty()) {
            allCountries
        } else {
            // Each query string is cached once and reused until the countries parameter changes, so
            // a typed query never refilters the same list twice. The cache is keyed by countries, so
            // a new list starts with an empty cache.
            searchCache.getOrPut(query) {
                // A country matches when the query appears anywhere, ignoring case, in its name,
                // its dial code or its country code, and the original list order is kept. For
                // example, "92" matches the default entry through "+92", "pak" matches it through
                // "Pakistan", and "pk" matches it through "PK".
                allCountries.filter { country ->
                    country.countryName.contains(query, ignoreCase = true) ||
                    country.dialCode.contains(query, ignoreCase = true) ||
                    country.countryCode.contains(query, ignoreCase = true)
                }
            }
        }
    }

    // The branches are checked in order, so a disabled field shows the disabled border even when
    // isError is true. For example, enabled=false with isError=true gives BorderDisabled, and
    // enabled=true with isError=true gives Error.
    val borderColor = when {
        !enabled -> Color.BorderDisabled
        isError -> Color.Error
        else -> Color.BorderEnabled
    }

    // Stacks three parts vertically: the optional label, the bordered composite row, and the error
    // text. The caller's modifier is applied here, with fillMaxWidth added after it.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Optional label above the field
        if (label != null) {
            // Composed only when label is non-null, so leaving it out removes both the text and
            // its 8dp bottom gap instead of leaving an empty line.
            Text(
                text = label,
                style = dallaLiaTypography.labelMedium,
                color = Color.TextColor.copy(alpha = 0.9f),
                modifier = Modifier.padding(bottom = 8.dp)
            )
        }

        // Composite row: [Country Selector] | [Phone Input]
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    fieldWidth.value = with(density) { coordinates.size.width.toDp() }
                },
            shape = RoundedCornerShape(12.dp),
            color = Color.PurpleBackground,
            border = BorderStroke(1.dp, borderColor)
        ) {
            // height(IntrinsicSize.Min) makes the row as tall as its tallest child. This gives the
            // divider's fillMaxHeight a bounded height to fill, so it matches the text field
            // instead of having no defined extent.
            Row(
                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // ── Country Selector (left side) ──────────────────────
                // Displays: 🇵🇰 +92  ▼
                Box(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .clickable(enabled = enabled) {
                            // Opening the menu is the only effect of this click, and the click is
                            // turned off when enabled is false. The search text is not touched
                            // here, because every close path has already reset it.
                            dropdownExpanded.value = true
                        }
                        .padding(horizontal = 8.dp, vertical = 10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The 100dp minimum width sets a floor for the selector, so a short dial code
                    // does not shrink it below that; longer content can still make it wider.
                    Row(
                        modifier = Modifier
                            .widthIn(min = 100.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Flag emoji
                        Text(
                            text = CountryFlags[selectedCountry.countryCode],
                            fontSize = 20.sp,
                            style = dallaLiaTypography.bodyMedium
                        )

                        // Dial code
                        Text(
                            text = selectedCountry.dialCode,
                            style = dallaLiaTypography.labelLarge.copy(
                                fontWeight = FontWeight.Medium
                            ),
                            color = if (enabled) Color.TextColor else Color.TextHint
                        )

                        // Dropdown arrow
                        Icon(
                            imageVector = if (dropdownExpanded.value)
                                Icons.Outlined.KeyboardArrowUp
                            else
                                Icons.Outlined.KeyboardArrowDown,
                            contentDescription = "Select country",
                            modifier = Modifier.size(18.dp),
                            tint = Color.TextSecondary
                        )
                    }

                    // Country dropdown menu
                    if (enabled) {
                        // The menu is composed only while enabled is true, so a disabled field
                        // cannot show it even if dropdownExpanded were already true. Dismissing
                        // it, for example by tapping outside, closes it and clears the query, just
                        // as a selection does.
                        DropdownMenu(
                            expanded = dropdownExpanded.value,
                            onDismissRequest = {
                                dropdownExpanded.value = false
                                searchQuery.value = ""
                            },
                            containerColor = Color.TopBarColor,
                            modifier = Modifier
                                .width(240.dp)
                                .heightIn(max = 320.dp),
                            shape = RoundedCornerShape(12.dp)
                        ) {
                            // Search field inside dropdown
                            OutlinedTextField(
                                value = searchQuery.value,
                                onValueChange = { searchQuery.value = it },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp, vertical = 4.dp),
                                placeholder = {
                                    Text(
                                        text = "Search country…",
                                        style = dallaLiaTypography.bodySmall,
                                        color = Color.TextHint
                                    )
                                },
                                leadingIcon = {
                                    Icon(
                                        imageVector = Icons.Outlined.Search,
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp),
                                        tint = Color.TextHint
                                    )
                                },
                                textStyle = dallaLiaTypography.bodySmall.copy(
                                    color = Color.TextColor
                                ),
                                singleLine = true,
                                colors = OutlinedTextFieldDefaults.colors(
                                    unfocusedBorderColor = Color.BorderEnabled,
                                    focusedBorderColor = Color.BorderFocused,
                                    cursorColor = Color.TextColor
                                ),
                                keyboardOptions = KeyboardOptions(
                                    capitalization = KeyboardCapitalization.Words,
                                    imeAction = ImeAction.Search
                                )
                            )

                            // Country items
                            filteredCountries.forEach { country ->
                                DropdownMenuItem(
                                    text = {
                                        Row(
                                            modifier = Modifier.fillMaxWidth().clickable {
                                                // Selection happens in three steps: notify the
                                                // caller, close the menu, then clear the query. The
                                                // same three steps appear in the item's onClick
                                                // below, so a tap on the item is handled whether it
                                                // lands on this Row or on the item's area around it.
                                                // The new country is shown only after the caller
                                                // passes it back through code.
                                                onCountrySelected(country)
                                                dropdownExpanded.value = false
                                                searchQuery.value = ""
                                            },
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                                        ) {
                                            // Flag emoji
                                            Text(
                                                text = CountryFlags[country.countryCode],
                                                fontSize = 22.sp,
                                                style = dallaLiaTypography.bodyMedium
                                            )

                                            // Country name + dial code
                                            Column(
                                                modifier = Modifier.weight(1f),
                                                verticalArrangement = Arrangement.spacedBy(2.dp)
                                            ) {
                                                // One line with an ellipsis, inside a Column
                                                // weighted to 1f, lets a long country name give up
                                                // width while the flag and the check icon keep their
                                                // place on the row.
                                                Text(
                                                    text = country.countryName,
                                                    style = dallaLiaTypography.bodyMedium.copy(
                                                        fontWeight = FontWeight.SemiBold
                                                    ),
                                                    color = Color.TextColor,
                                                    maxLines = 1,
                                                    overflow = TextOverflow.Ellipsis
                                                )
                                                // Shows the dial code under the name, so entries
                                                // found by a dial-code query such as "+4" show the
                                                // text that matched.
                                                Text(
                                                    text = country.dialCode,
                                                    style = dallaLiaTypography.labelSmall,
                                                    color = Color.TextSecondary
                                                )
                                            }

                                            // Selected indicator
                                            if (country.countryCode == selectedCountry.countryCode) {
                                                // Matching is done by countryCode rather than by
                                                // object equality, so the check appears even when
                                                // code is a different instance with the same code.
                                                // When code is null, the first country in the list
                                                // counts as selected and gets the check.
                                                Icon(
                                                    imageVector = Icons.Outlined.CheckCircle,
                                                    contentDescription = "Selected",
                                                    modifier = Modifier.size(20.dp),
                                                    tint = Color.PrimaryPurple
                                                )
                                            }
                                        }
                                    },
                                    onClick = {
                                        onCountrySelected(country)
                                        dropdownExpanded.value = false
                                        searchQuery.value = ""
                                    }
                                )
                            }

                            // Empty state
                            if (filteredCountries.isEmpty()) {
                                // Because allCountries is never empty, this branch can only appear
                                // when a non-empty query matches no name, dial code or country
                                // code.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(24.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // This placeholder text takes the place of the item rows and
                                    // stays below the search field, so the user can change the
                                    // query without closing the menu.
                                    Text(
                                        text = "No countries found",
                                        style = dallaLiaTypography.bodySmall,
                                        color = Color.TextHint
                                    )
                                }
                            }
                        }
                    }
                }

                // ── Divider ───────────────────────────────────────────
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight()
                        .padding(vertical = 8.dp)
                        .background(Color.BorderEnabled)
                )

                // ── Phone Number Input (right side) ────────────────────
                TextField(
                    value = phoneNumber,
                    onValueChange = onPhoneNumberChange,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(phoneFocusRequester)
                        .padding(horizontal = 8.dp),
                    enabled = enabled,
                    placeholder = {
                        Text(
                            text = placeholder.ifEmpty { selectedCountry.mask },
                            style = dallaLiaTypography.bodyMedium,
                            color = Color.TextHint
                        )
                    },
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = if (enabled) Color.TextColor else Color.TextHint,
                        unfocusedTextColor = if (enabled) Color.TextColor.copy(alpha = 0.95f) else Color.TextHint,
                        disabledTextColor = Color.TextHint,
                        cursorColor = Color.PrimaryPurple,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    ),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                            keyboardController?.hide()
                            onImeAction?.invoke()
                        }
                    )
                )
            }
        }

        // Error text below the composite field
        AnimatedVisibility(
            visible = isError && errorMessage != null,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // AnimatedVisibility keeps its content composed while the exit animation plays. By
            // then errorMessage may already be null, and the let then draws nothing instead of
            // failing.
            errorMessage?.let {
                // Drawn only while isError is true and the message is non-null. The error colour
                // matches the Error border chosen in borderColor for the enabled, error case.
                Text(
                    text = it,
                    style = dallaLiaTypography.labelSmall,
                    color = Color.Error,
                    modifier = Modifier.padding(start = 4.dp, top = 4.dp)
                )
            }
        }
    }
}
