/*
 * Shows a modal bottom sheet where the user picks one reason from a fixed list of localized
 * labels, can type optional details, and then cancels or submits. Two remembered values, the
 * chosen reason and the details text, drive the UI: tapping a row restyles it, and the report
 * button stays disabled until some reason is chosen. Submitting passes the label text and the
 * details to onReport. Cancel and sheet dismissal both go to onDismiss. Submitting does not hide
 * the sheet here, so whether it goes away depends on what the caller does in onReport.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color as ComposeColor
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.regular
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportPostDialog(
    onDismiss: () -> Unit,
    onReport: (reason: String, details: String) -> Unit
) {
    // An empty string means no reason is chosen yet, and the report button's enabled check relies
    // on that. Both values are held with plain remember, so they start over each time the sheet
    // enters composition.
    var selectedReason by remember { mutableStateOf("") }
    // Free-form and optional. It is passed to onReport exactly as typed, which may be an empty
    // string.
    var detailsText by remember { mutableStateOf("") }

    // The list is rebuilt from resources on every recomposition. Selection is matched by the
    // localized text itself, so onReport receives the displayed label rather than a key. For
    // example, tapping the third row stores the hate-speech label. If two labels had identical
    // text, both rows would show as selected.
    val reasons = listOf(
        stringResource(R.string.report_reason_spam),
        stringResource(R.string.report_reason_harassment),
        stringResource(R.string.report_reason_hate_speech),
        stringResource(R.string.report_reason_inappropriate),
        stringResource(R.string.report_reason_fake_account),
        stringResource(R.string.report_reason_violence),
        stringResource(R.string.report_reason_other)
    )

    // With skipPartiallyExpanded set, the sheet opens straight to full height. dragHandle is null,
    // so the divider below forms the only top edge. onDismissRequest only forwards to onDismiss,
    // leaving it to the caller to stop showing the sheet.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.bgPurple,
        dragHandle = null,
    ) {
        // The divider sits outside the padded Column so that it spans the full sheet width instead
        // of being inset by 24dp.
        HorizontalDivider(
            thickness = 1.5.dp,
            color = Color.buttonGradient1
        )
        // navigationBarsPadding is applied before the 24dp padding. The system navigation bar
        // inset comes first, and the regular padding is added inside it, which keeps the buttons
        // clear of the bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Report icon
            Icon(
                painter = painterResource(R.drawable.ic_report_post),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = ComposeColor.Unspecified
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Title
            Text(
                text = stringResource(R.string.why_reporting),
                style = dallaLiaTypography.bodyMedium.copy(
                    color = ComposeColor.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W700
                ),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Scrollable list of reasons
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 300.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Every row is a full-width tap target, and a tap always sets that reason. Tapping
                // the selected row again keeps it selected, because there is no toggle off. The
                // enclosing column is capped at 300dp and scrolls once the rows need more height
                // than that.
                reasons.forEach { reason ->
                    val isSelected = selectedReason == reason
                    // Because clickable comes before padding in the modifier chain, the 8dp
                    // vertical padding is part of the touch area. The selected row gets the
                    // semiBold family and full white, while the other rows use regular at 85%
                    // opacity.
                    Text(
                        text = reason,
                        style = dallaLiaTypography.labelSmall.copy(
                            color = if (isSelected) ComposeColor.White else ComposeColor.White.copy(alpha = 0.85f),
                            fontSize = 13.sp,
                            fontFamily = if (isSelected) semiBold else regular
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { selectedReason = reason }
                            .padding(vertical = 8.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Description label
            Text(
                text = stringResource(R.string.details),
                style = dallaLiaTypography.labelSmall.copy(
                    color = ComposeColor.White,
                    fontWeight = FontWeight.W600
                ),
                modifier = Modifier.fillMaxWidth()
            )

            // The field below has a fixed 100dp height together with minLines = 3 and singleLine =
            // false. Extra lines therefore stay inside that height instead of growing the sheet.
            Spacer(modifier = Modifier.height(8.dp))

            // Description OutlinedTextField
            OutlinedTextField(
                value = detailsText,
                onValueChange = { detailsText = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp),
                enabled = true,
                textStyle = dallaLiaTypography.labelSmall.copy(
                    color = ComposeColor.White
                ),
                placeholder = {
                    Text(
                        text = stringResource(R.string.enter_details_optional),
                        style = dallaLiaTypography.labelSmall.copy(
                            color = ComposeColor.White.copy(alpha = 0.6f)
                        )
                    )
                },
                singleLine = false,
                minLines = 3,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = ComposeColor.White,
                    unfocusedTextColor = ComposeColor.White,
                    focusedContainerColor = Color.bgTextField,
                    unfocusedContainerColor = Color.bgTextField,
                    cursorColor = ComposeColor.White,
                    focusedBorderColor = Color.dialogBorderColor.copy(alpha = 0.5f),
                    unfocusedBorderColor = ComposeColor.Transparent
                )
            )

            // Both buttons take weight 1f, so they split the row's width equally, with a 12dp gap
            // between them. Cancel only calls onDismiss and passes back no state. Report calls
            // onReport with the current reason and details, and it is enabled only while
            // selectedReason is non-empty, which means a report can never be sent without a
            // reason.
            Spacer(modifier = Modifier.height(24.dp))

            // Action Buttons Row
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Cancel button (Reusable common component)
                CustomButton(
                    text = stringResource(R.string.cancel),
                    onClick = { onDismiss() },
                    modifier = Modifier
                        .weight(1f)
                        .border(
                            width = 1.dp,
                            color = Color.dialogBorderColor.copy(alpha = 0.6f),
                            shape = RoundedCornerShape(25.dp)
                        ),
                    height = 44,
                    cornerRadius = 25,
                    backgroundColor = ComposeColor.Transparent,
                    contentPadding = PaddingValues(0.dp),
                    textStyle = dallaLiaTypography.labelSmall.copy(
                        fontWeight = FontWeight.W600
                    ),
                    textColor = Color.textColor
                )

                // Report button
                CustomButton(
                    text = stringResource(R.string.report_post),
                    onClick = { onReport(selectedReason, detailsText) },
                    modifier = Modifier
                        .weight(1f),
                    enabled = selectedReason.isNotEmpty(),
                    height = 44,
                    cornerRadius = 25,
                    contentPadding = PaddingValues(0.dp),
                    textStyle = dallaLiaTypography.labelSmall.copy(
                        fontWeight = FontWeight.W600
                    )
                )
            }

            // This spacer adds 16dp below the buttons on top of the column's 24dp padding, giving
            // 40dp above the navigation bar inset.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
