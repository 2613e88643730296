/*
 * Draws the popup panel of a country dial-code list through a class that implements a composable
 * function type, so an instance can be passed wherever a `@Composable () -> Unit` content lambda
 * is expected. Its invoke wraps DropdownItemsContent in a bordered Surface. The callback, focus
 * requester and shared search and expanded states go straight through to it.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.CountryDialCode

import kotlin.Unit

/**
 * Composable lambda for the dropdown content
 */
private class CountryDropdownContent(
    private val inputFieldWidth: MutableState<Dp>,
    private val filteredCountries: List<CountryDialCode>,
    private val onCountrySelected: (CountryDialCode) -> Unit,
    private val searchQuery: MutableState<String>,
    private val phoneFocusRequester: FocusRequester,
    private val expanded: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The width is read from inputFieldWidth on each composition, so the panel follows the
        // field's width whenever that state changes. The height is capped at 400 dp.
        Surface(
            modifier = Modifier
                .width(inputFieldWidth.value)
                .heightIn(max = 400.dp),
            shape = RoundedCornerShape(8.dp),
            color = Color.dropdownBackground,
            shadowElevation = 4.dp,
            border = BorderStroke(
                width = 1.dp,
                color = Color.textColor.copy(alpha = 0.1f)
            )
        ) {
            // filteredCountries is a plain list fixed at construction, so a new filter result
            // needs a new instance rather than a state update.
            DropdownItemsContent(
                countries = filteredCountries,
                onCountrySelected = onCountrySelected,
                searchQuery = searchQuery,
                phoneFocusRequester = phoneFocusRequester,
                expanded = expanded
            )
        }
    }
}
