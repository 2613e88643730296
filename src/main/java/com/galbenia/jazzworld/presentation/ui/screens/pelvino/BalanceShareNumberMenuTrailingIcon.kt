/*
 * Draws the standard exposed-dropdown trailing arrow, whose direction follows the shared expanded
 * state read through isDropdownExpanded.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class BalanceShareNumberMenuTrailingIcon(
    private val expanded: MutableState<Boolean>
) : @Composable () -> Unit {
    /**
     * The opt-in is needed because ExposedDropdownMenuDefaults is marked experimental in Material
     * 3.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = isDropdownExpanded(expanded))
    }
}
