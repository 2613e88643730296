/*
 * Shows the body of a searchable country picker: a search field, a divider, and then either an
 * empty-state message or a scrolling list of countries. All state lives with the caller, which
 * owns the query, the expanded flag and the phone field's focus requester. The country list is not
 * filtered here: typing only writes searchQueryState, and the function shows whatever
 * filteredCountries it is given. Choosing a row reports the country, closes the picker, clears the
 * query and moves focus back to the phone field.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Helper composable function for CountryPhoneInputField
 */
@Suppress("FunctionName")
@Composable
internal fun CountryListContent(
    filteredCountries: List<com.galbenia.dallalia.entity.CountryDialCode>,
    onCountrySelected: (com.galbenia.dallalia.entity.CountryDialCode) -> Unit,
    searchQueryState: androidx.compose.runtime.MutableState<String>,
    phoneFocusRequester: androidx.compose.ui.focus.FocusRequester,
    expandedState: androidx.compose.runtime.MutableState<Boolean>
) {
    Column {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            shape = RoundedCornerShape(8.dp),
            color = Color.searchFieldBackground
        ) {
            // The requester is remembered so the same instance stays attached to the text field's
            // focusRequester modifier across recompositions; a new one on each pass would not be
            // attached when requestFocus runs.
            val searchFocusRequester = remember { FocusRequester() }

            // The Unit key makes the effect run once, when this content enters composition. Focus
            // lands in the search box as the picker appears and is not grabbed again on every
            // recomposition, such as after each keystroke.
            LaunchedEffect(Unit) {
                searchFocusRequester.requestFocus()
            }

            // The field is controlled by searchQueryState: each edit replaces the whole value, and
            // the shown text always comes from that state. Clearing the state elsewhere, as the
            // row click does, therefore empties this box too.
            OutlinedTextField(
                value = searchQueryState.value,
                onValueChange = { newQuery ->
                    searchQueryState.value = newQuery
                },
                placeholder = {
                    Text(
                        text = stringResource(R.string.search_country),
                        style = dallaLiaTypography.bodyMedium.copy(
                            color = Color.textColor.copy(alpha = 0.5f),
                            fontSize = 14.sp
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(searchFocusRequester),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = Color.primary,
                    unfocusedBorderColor = Color.textColor.copy(alpha = 0.2f),
                    focusedTextColor = Color.textColor,
                    unfocusedTextColor = Color.textColor,
                    cursorColor = Color.primary
                ),
                shape = RoundedCornerShape(8.dp),
                textStyle = dallaLiaTypography.bodyMedium.copy(
                    color = Color.textColor,
                    fontSize = 14.sp
                )
            )
        }

        HorizontalDivider(
            modifier = Modifier.padding(vertical = 4.dp),
            color = Color.textColor.copy(alpha = 0.1f)
        )

        // An empty list, for example when the query matches no country, shows the no_country_found
        // message in place of the list.
        if (filteredCountries.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.no_country_found),
                    style = dallaLiaTypography.labelSmall,
                    color = Color.textColor.copy(alpha = 0.6f)
                )
            }
        } else {
            // The height is capped at 300dp, so a long list scrolls inside this area and the
            // search field above stays in view.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 300.dp)
            ) {
                // Rows are keyed by countryCode, so each entry needs a distinct code; Compose
                // rejects duplicate keys in a lazy list. Stable keys also keep each row tied to
                // its country when filtering changes the list.
                items(
                    items = filteredCountries,
                    key = { it.countryCode }
                ) { country ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = "${country.flag} ${country.dialCode}",
                                style = dallaLiaTypography.bodyMedium.copy(
                                    color = Color.textColor,
                                    fontSize = 15.sp
                                )
                            )
                        },
                        onClick = {
                            onCountrySelected(country)
                            expandedState.value = false
                            searchQueryState.value = ""
                            phoneFocusRequester.requestFocus()
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}
