package com.galbenia.dallalia.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R

/**
 * A radio button composable that shows an icon based on selection state.
 *
 * @param selected Whether the radio button is selected
 * @param onClick Click handler for the radio button
 * @param modifier Modifier for the radio button
 */
@Composable
fun RadioButton(
    selected: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Selection only swaps the drawable; state is owned by the caller, which must flip selected in
    // onClick.
    val iconRes =
        if (selected) {
            R.drawable.ic_radio_selected
        } else {
            R.drawable.ic_radio_unselected
        }

    // Tint is unspecified so the drawable's own colours show; a tint would flatten both states to
    // one colour. The 24dp size is also the whole click target, and with a null description the
    // RadioButton role is the only semantics given.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier =
            modifier
                .size(24.dp)
                .clickable(
                    role = Role.RadioButton,
                    onClick = onClick,
                ),
        tint = Color.Unspecified,
    )
}
