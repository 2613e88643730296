package popup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.popup.success.SuccessPopupData
import app.presentation.components.RoundedGradientButton
import com.galbenia.jazzworld.R

/** A recharge's success pop-up: dismissing it is the primary action, its button (Done) the secondary. */
@Composable
fun SuccessRechargePopupUi(
    showDialog: Boolean,
    successData: SuccessPopupData,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit
) {
    if (showDialog) RechargeSuccessContent(successData, onPrimaryAction, onSecondaryAction)
}

/** The JazzCash/scratch-card recharge's success pop-up, with the same two actions. */
@Composable
fun ShowScratchSuccessDialog(
    showDialog: Boolean,
    successData: SuccessPopupData,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit
) {
    if (showDialog) RechargeSuccessContent(successData, onPrimaryAction, onSecondaryAction)
}

@Composable
private fun RechargeSuccessContent(data: SuccessPopupData, onDismiss: () -> Unit, onDone: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(24.dp)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(data.title, fontSize = 23.sp, fontWeight = FontWeight.ExtraBold)
            listOf(data.bottomLabel, data.responseDes).filter { it.isNotEmpty() }.forEach { Text(it) }
            listOf(data.packageTitle to data.packageName, data.numberTitle to data.number,
                data.remainingBalanceTitle to data.remainingBalance, data.validityTitle to data.validity,
                data.transactionIdTitle to data.transactionId)
                .filter { it.second.isNotEmpty() }
                .forEach { (label, value) -> Text("$label: $value") }
            RoundedGradientButton(
                text = data.buttonTitle.ifEmpty { stringResource(R.string.done).uppercase() },
                enabled = true,
                onClick = onDone,
                modifier = Modifier.fillMaxWidth().padding(top = 20.dp)
            )
        }
    }
}
