/*
 * A suspend function over a CoroutineScope that ignores the scope and asks the view model to
 * download the bill with the context and successData's paramV0.
 */
package app.otp

import android.content.Context
import app.myaccount.MyAccountViewModel
import app.success.model.SuccessUiData
import kotlinx.coroutines.CoroutineScope

class OtpSyncCollector(
    private val viewModel: MyAccountViewModel,
    private val context: Context,
    private val successData: SuccessUiData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.downloadBill(context, successData.paramV0)
    }
}
