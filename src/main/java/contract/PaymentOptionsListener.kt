package contract

import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem

/** The payment options' answers: a schedule changed in the options dialog, and a saved card's delete button. */
interface PaymentOptionsListener {
    fun onRepeatingPaymentUpdated(paymentModel: PaymentScheduleModel)
    fun onDeleteCardClickListener(item: TokenizedCardItem, position: Int)
}
