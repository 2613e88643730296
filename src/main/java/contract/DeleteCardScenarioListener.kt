package contract

import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem

/** Deleting a saved card that a repeating payment uses: the card and its schedule go together. */
interface DeleteCardScenarioListener {
    fun onDeleteCardAndRepeatingPaymentClickListener(payment: PaymentScheduleModel, item: TokenizedCardItem, position: Int)
}
