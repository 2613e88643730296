package app.topup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.popup.success.SuccessPopupData
import app.presentation.components.RoundedGradientButton
import app.recharge.RechargeUiData
import app.startup.progressDialog
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.jazz_cash.response.JazzTopUpResponse
import com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup.JazzCashTopupRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup.TopUpListeners
import ui.dialog.CustomBottomSheetDialog

/**
 * The JazzCash account's MPIN sheet, the last step of a JazzCash recharge: the 4-digit MPIN pays
 * the recharge amount from the account (rechargeUiData.jazzAccountNumber) to the recharged number.
 * A paid recharge hands its success pop-up data to onResult; a refused one shows the reason, reports
 * it to onOperatorError, and Continue tries again (onRechargeRetry, then the request anew).
 * Dismissing the sheet is onChangeCard.
 */
@Composable
fun MpinVerificationDialog(
    showDialog: Boolean,
    rechargeUiData: RechargeUiData,
    onResult: (SuccessPopupData) -> Unit,
    onOperatorError: (String) -> Unit,
    onChangeCard: () -> Unit,
    onRechargeRetry: () -> Unit,
    onResetForm: () -> Unit,
    onToggleAnimation: () -> Unit
) {
    if (!showDialog) return
    val context = LocalContext.current
    val mpin = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val errorText = remember { mutableStateOf("") }
    if (loading.value) progressDialog()
    CustomBottomSheetDialog(onChangeCard) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.enter_mpin))
            OutlinedTextField(
                value = mpin.value,
                onValueChange = { mpin.value = it.filter(Char::isDigit).take(4) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
            )
            if (errorText.value.isNotEmpty()) Text(errorText.value, color = Color.Red)
            RoundedGradientButton(
                text = stringResource(R.string.continues),
                enabled = mpin.value.length == 4 && !loading.value,
                onClick = {
                    errorText.value = ""
                    loading.value = true
                    JazzCashTopupRemoteDataSource(context).jazzCashTopUp(
                        rechargeUiData.rechargeAmount, mpin.value, rechargeUiData.mobileNumber,
                        rechargeUiData.jazzAccountNumber, object : TopUpListeners {
                            override fun onTopupSuccess(topUpResponse: JazzTopUpResponse) {
                                loading.value = false
                                onResult(
                                    SuccessPopupData(
                                        title = context.getString(R.string.woo_hoo),
                                        bottomLabel = context.getString(R.string.recharge_successful),
                                        responseDes = topUpResponse.msg ?: topUpResponse.responseDesc ?: "",
                                        numberTitle = rechargeUiData.rechargeType,
                                        number = rechargeUiData.mobileNumber,
                                        remainingBalanceTitle = context.getString(R.string.enter_amount_rs_lbl),
                                        remainingBalance = rechargeUiData.rechargeAmount,
                                        transactionIdTitle = context.getString(R.string.transaction_id),
                                        transactionId = topUpResponse.data?.transactionId ?: "",
                                        buttonTitle = context.getString(R.string.done).uppercase(),
                                        isSuccessPopUp = true,
                                        rechargeUiData = rechargeUiData
                                    )
                                )
                            }

                            override fun onTopupFailed(error: String) {
                                loading.value = false
                                errorText.value = error.ifEmpty { context.getString(R.string.error_msg_network) }
                                onOperatorError(error)
                            }
                        })
                }
            )
        }
    }
}
