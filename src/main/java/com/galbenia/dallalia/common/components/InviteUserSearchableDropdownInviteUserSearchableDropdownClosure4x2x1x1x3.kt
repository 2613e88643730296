package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.regular

/**
 * Search field shown at the top of the dropdown; it reads and writes the query through the shared
 * state it is given.
 */
internal class InviteUserSearchableDropdownInviteUserSearchableDropdownClosure4x2x1x1x3(
    private val internalSearchQuery: MutableState<String>,
) : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // Runs the body unless the caller reports no change (0x3 masked to 0x2) and the composer
        // is skipping.
        if (`$changed` and 0x3 != 0x2 || !`$composer`.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -675400166,
                    `$changed`,
                    -1,
                    "com.galbenia.dallalia.common.components.InviteUserSearchableDropdown.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InviteUserSearchableDropdown.kt:222)"
                )
            }
            Row(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                `$composer` = `$composer`,
                `$changed` = 0
            ) {
                // The field is controlled: every edit goes into internalSearchQuery, and the value
                // shown is read back from it, so the state is the only source of the text.
                BasicTextField(
                    value = readSearchQuery(internalSearchQuery),
                    onValueChange = {
                        writeSearchQuery(internalSearchQuery, it)
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    textStyle = TextStyle(
                        color = Color.textColor,
                        fontSize = 14.sp,
                        fontFamily = regular
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(Color.textColor),
                    decorationBox = rememberComposableLambda(1800314299, true, decorationBox@{ innerTextField: Function2<Composer?, Int?, Unit>, `$composer`: Composer, `$changed`: Int ->
                        var `$changed` = `$changed`
                        // Records whether the inner text field lambda is a new instance, so the
                        // decoration can be skipped only when it is unchanged.
                        if (`$changed` and 0x6 == 0) {
                            `$changed` =
                                `$changed` or if (`$composer`.changedInstance(innerTextField)) 0x4 else 0x2
                        }
                        // Masked value 0x12 means the inner field is unchanged; only then, and
                        // only while skipping, is the decoration left as it was.
                        if (`$changed` and 0x13 != 0x12 || !`$composer`.skipping) {
                            if (isTraceInProgress()) {
                                traceEventStart(
                                    1800314299,
                                    `$changed`,
                                    -1,
                                    "com.galbenia.dallalia.common.components.InviteUserSearchableDropdown.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InviteUserSearchableDropdown.kt:241)"
                                )
                            }
                            // Lays out the search icon at a fixed 20dp, then gives the text area
                            // all remaining width through weight.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                `$composer` = `$composer`,
                                `$changed` = 0
                            ) {
                                Icon(
                                    painter = painterResource(
                                        id = R.drawable.sp_ic_search,
                                        `$composer`,
                                        0
                                    ),
                                    contentDescription = "Search",
                                    modifier = Modifier
                                        .size(20.dp)
                                        .padding(end = 8.dp),
                                    tint = Color.textColor.copy(0.4f),
                                    `$composer` = `$composer`,
                                    `$changed` = 3504
                                )
                                // The placeholder and the real field share one Box aligned to the
                                // start, so the hint sits exactly where typed text will appear.
                                Box(
                                    modifier = Modifier
                                        .weight(1f),
                                    contentAlignment = Alignment.CenterStart,
                                    `$composer` = `$composer`,
                                    `$changed` = 0
                                ) {
                                    // Placeholder while the query is empty
                                    if (readSearchQuery(internalSearchQuery).isEmpty()) {
                                        // The hint is drawn only while the query is empty and
                                        // disappears with the first character typed.
                                        Text(
                                            text = stringResource(
                                                id = R.string.search_users,
                                                `$composer`,
                                                0
                                            ),
                                            fontSize = 14.sp,
                                            color = Color.textColor.copy(0.4f),
                                            fontFamily = regular,
                                            `$composer` = `$composer`,
                                            `$changed` = 1576320
                                        )
                                    }
                                    // The inner text field must be called here every time, even
                                    // with the placeholder showing, or the field would not accept
                                    // input.
                                    innerTextField(`$composer`, `$changed` and 0xe)
                                }
                            }
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            // The decoration keeps its previous output when nothing it depends on
                            // changed.
                            `$composer`.skipToGroupEnd()
                        }
                    }, `$composer`, 54),
                    `$composer` = `$composer`,
                    `$changed` = 100860336,
                    `$changed1` = 221184
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The whole search row keeps its previous output when the caller reports no change.
            `$composer`.skipToGroupEnd()
        }
    }

}
