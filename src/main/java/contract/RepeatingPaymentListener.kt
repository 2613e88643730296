package contract

import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem

/**
 * A repeating payment row's actions (edit, delete, open) and the deletion of a card together with
 * its schedule. A screen overrides those its list has.
 */
interface RepeatingPaymentListener {
    fun onEditRepeatingPaymentListener(item: PaymentScheduleModel, position: Int) {}
    fun onDeleteRepeatingPaymentListener(item: PaymentScheduleModel, position: Int) {}
    fun onRepeatingPaymentItemListener(item: PaymentScheduleModel, position: Int) {}
    fun onDeleteCardAndRepeatingPaymentClickListener(payment: PaymentScheduleModel, item: TokenizedCardItem, position: Int) {}
}
