package quickamount

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.presentation.components.RoundedGradientButton
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import com.galbenia.jazzworld.R
import ui.dialog.CustomBottomSheetDialog

/**
 * The recharge amount sheet: an amount typed in, or one of the quick amounts the backend lists for
 * the recharge type; Continue hands on the amount and whether it was a quick amount ("Yes"/"No").
 * The amount must lie in the view model's limits.
 */
@Composable
fun ShowQuickAmountUi(
    showDialog: Boolean,
    viewModel: RechargeViewModel,
    rechargeUiData: RechargeUiData,
    onDismiss: () -> Unit,
    onNavigate: (String, String) -> Unit
) {
    if (!showDialog) return
    val quickAmounts by remember { viewModel.quickAmountsState }.collectAsStateWithLifecycle()
    val amount = remember { mutableStateOf("") }
    val isQuickAmount = remember { mutableStateOf("No") }
    CustomBottomSheetDialog(onDismiss) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "${rechargeUiData.companyName} ${rechargeUiData.mobileNumber}")
            OutlinedTextField(
                value = amount.value,
                onValueChange = { amount.value = it.filter(Char::isDigit); isQuickAmount.value = "No" },
                label = { Text(stringResource(R.string.enter_amount_rs_lbl)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                quickAmounts.list.filterNotNull().forEach { item ->
                    Text(
                        text = item,
                        color = if (item == amount.value) Color.White else Color.Black,
                        modifier = Modifier
                            .background(if (item == amount.value) Color(0xFFD13359) else Color(0xFFEEEEEE), CircleShape)
                            .clickable { amount.value = item; isQuickAmount.value = "Yes" }
                            .padding(horizontal = 14.dp, vertical = 6.dp)
                    )
                }
            }
            RoundedGradientButton(
                text = stringResource(R.string.continues),
                enabled = viewModel.isAmountInRange(amount.value),
                onClick = { if (viewModel.isAmountInRange(amount.value)) onNavigate(amount.value, isQuickAmount.value) },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
            )
        }
    }
}
