package payment

import android.app.Activity
import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import contract.DeleteCardScenarioListener
import contract.PaymentOptionsListener
import dialogs.DialogHelper
import java.lang.ref.WeakReference

/**
 * The repeating payment dialogs of the recharge screens: a schedule's payment options (which saved
 * card pays it and how much), the confirmation before a schedule is deleted, and the note that a
 * card was saved.
 */
object PaymentHelper {

    /** The screen the last payment options dialog was opened on; the card-saved note shows there. */
    private var optionsActivity: WeakReference<Activity>? = null

    /**
     * The options of [paymentModel]: one of the saved cards in [tokenizationResponse] and the amount.
     * OK writes the choice into the model and hands it to [listener].onRepeatingPaymentUpdated.
     * [forLoa2or3] and [source] say which screen and user type asked; the dialog is the same for all.
     */
    fun showPaymentOptions(activity: Activity, forLoa2or3: Boolean, paymentModel: PaymentScheduleModel,
                           listener: PaymentOptionsListener, tokenizationResponse: TokenizationResponse, source: String) {
        if (activity.isFinishing) return
        optionsActivity = WeakReference(activity)
        val cards = tokenizationResponse.data?.tokenizedCard.orEmpty()
        var selected = cards.indexOfFirst { it.token == paymentModel.cardToken }
        val labels = cards.map { listOfNotNull(it.card_type, it.mask_card).joinToString(" ") }.toTypedArray()
        val amount = EditText(activity)
        amount.inputType = InputType.TYPE_CLASS_NUMBER
        amount.setText(paymentModel.amount.orEmpty())
        val content = LinearLayout(activity)
        content.setPadding(48, 16, 48, 0)
        content.addView(amount, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.my_repeating_payments))
            .setSingleChoiceItems(labels, selected) { _, which -> selected = which }
            .setView(content)
            .setNegativeButton(activity.getString(R.string.cancel), null)
            .setPositiveButton(activity.getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                if (selected in cards.indices) {
                    paymentModel.cardToken = cards[selected].token
                    paymentModel.cardType = cards[selected].card_type
                }
                val newAmount = amount.text?.toString()?.trim().orEmpty()
                if (newAmount.isNotEmpty()) paymentModel.amount = newAmount
                listener.onRepeatingPaymentUpdated(paymentModel)
            }
            .show()
    }

    /** Asks before a repeating payment is deleted: OK reports onPopUpCallback, Cancel onPopupCancelled. */
    fun showDeleteRepeatingPaymentDialog(activity: Activity, listener: DialogHelper.OnDialogActionsListener) {
        DialogHelper.showDeleteConfirmation(activity, "repeating_payment", activity.getString(R.string.dialog_delete_repeating_payment),
            activity.getString(R.string.dialog_delete_repeating_payment_message), listener)
    }

    /**
     * Before a saved card that pays [payment] (its earliest coming repeating payment) is deleted: the
     * payment goes with the card. OK hands both to [listener].onDeleteCardAndRepeatingPaymentClickListener
     * with the card's [position] in its list; Cancel only closes.
     */
    fun showScheduledPayment(activity: Activity, payment: PaymentScheduleModel, item: TokenizedCardItem, position: Int,
                             listener: DeleteCardScenarioListener) {
        DialogHelper.showConfirmDialog(activity,
            activity.getString(R.string.dialog_delete_card_scheduled_payment, payment.amount.orEmpty(), payment.nextDueDate.orEmpty()),
            activity.getString(R.string.dialog_delete_card), "", object : DialogHelper.ConfirmActionListener {
                override fun onConfirm() {
                    listener.onDeleteCardAndRepeatingPaymentClickListener(payment, item, position)
                }
            })
    }

    /** Tells, on the screen of the last payment options dialog, that the card [maskCard] ([cardType]) was saved. */
    fun showCardSavedDialog(maskCard: String, cardType: String) {
        val activity = optionsActivity?.get() ?: return
        DialogHelper.showMessageDialog(activity, activity.getString(R.string.card_saved_message, "$cardType $maskCard".trim()), "1", null, "")
    }
}
