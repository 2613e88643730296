/*
 * Handles confirmation of a saved card choice on the recharge screen. onConfirm scans the shared
 * RechargeActivity.paymentScheduleList for schedules whose card token matches the chosen card.
 * From those it picks the one with the earliest next due date still after the current time. It
 * stores the card's item position on the activity, then hands that schedule to
 * PaymentHelper.processPayment. When no future schedule matched, it passes the card to the view
 * model's onCardSelected instead.
 */
package com.galbenia.jazzworld.usecase.recharge

import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.utils.Tools
import dialogs.DialogHelper
import payment.PaymentHelper
import java.util.Date

internal class RechargeConfirmListener(
    private val item: TokenizedCardItem,
    private val activity: RechargeActivity,
    private val position: Int
) : DialogHelper.ConfirmActionListener{

    override fun onConfirm() {
        try {
            // Pick this card's schedule with the earliest due date after now
            var selectedSchedule: PaymentScheduleModel? = null
            // Set only when the first future schedule is found; later, earlier dates replace the
            // choice without setting it again.
            var shouldUpdate = false
            if (RechargeActivity.paymentScheduleList != null && RechargeActivity.paymentScheduleList?.size!! > 0) {
                if (Tools.isValidValue(item.token)) {
                    // The current time is formatted and reparsed with Tools, the same parser used
                    // for the due dates.
                    val currentTime = Tools.parseDateTime(Tools.getCurrentDateTime())
                    var beforeDate: Date? = null
                    for (apiSchedule in RechargeActivity.paymentScheduleList!!) {
                        // The token match is case-sensitive, because ignoreCase is false.
                        if (Tools.isValidValue(apiSchedule.cardToken) && apiSchedule.cardToken.equals(item.token, false)) {
                            if (Tools.isValidValue(apiSchedule.nextDueDate)) {
                                // Example: for due dates of yesterday, in 5 days and in 2 days,
                                // yesterday is skipped, the 5-day schedule is picked first, then
                                // the 2-day one replaces it.
                                if (beforeDate == null) {
                                    val due = Tools.parseDateTime(apiSchedule.nextDueDate)
                                    // If a due date does not parse to a Date, the !! throws and
                                    // the catch below ends onConfirm before either branch runs.
                                    if (due!!.after(currentTime)) {
                                        selectedSchedule = apiSchedule
                                        beforeDate = due
                                        shouldUpdate = true
                                    }
                                } else {
                                    val due = Tools.parseDateTime(apiSchedule.nextDueDate)
                                    // before is strict, so of two equal future dates the one
                                    // earlier in the list stays chosen.
                                    if (due!!.after(currentTime) && due.before(beforeDate)) {
                                        selectedSchedule = apiSchedule
                                        beforeDate = due
                                    }
                                }
                            }

                        }
                    }
                }
            }

            if (item.itemPosition != null) {
                // Stored before the branch below, whichever path then runs.
                activity.itemOfRecyclerView = item.itemPosition!!
            }
            if (shouldUpdate && selectedSchedule != null) {
                PaymentHelper.processPayment(activity, selectedSchedule, item, position, activity)
            } else {
                activity.recharegeViewModel?.onCardSelected(activity, item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
