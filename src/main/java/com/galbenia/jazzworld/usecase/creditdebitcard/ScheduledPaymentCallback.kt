/*
 * When the user confirms, this callback scans the shared repeating payment list held statically on
 * RechargeActivity. It looks for schedules whose card token matches the tapped card and whose next
 * due date falls after the current UTC time, and keeps the earliest one. It then stores the card's
 * list position on the activity. With no such schedule, it calls deleteCard on the activity's view
 * model. Otherwise it passes the schedule, card and stored position to
 * PaymentHelper.showScheduledPayment.
 */
package com.galbenia.jazzworld.usecase.creditdebitcard

import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import com.galbenia.jazzworld.utils.Tools
import dialogs.DialogHelper
import payment.PaymentHelper
import java.util.Date

class ScheduledPaymentCallback(
    private val item: TokenizedCardItem,
    private val activity: CreditDebitTokenizationActivity
) : DialogHelper.ConfirmActionListener {

    override fun onConfirm() {
        // Set only when the first future schedule is found; later matches just replace the chosen
        // model.
        var validPaymentSchedule = false
        var paymentSchedulingModel: PaymentScheduleModel? = null
        var previousNextDueDate: Date? = null
        val tool = Tools.instance
        val calendarDate = tool.parseDateTime(tool.getCurrentUtcTimestamp())

        // Pick the earliest upcoming schedule that belongs to this card
        if (RechargeActivity.repeatingPaymentList != null && RechargeActivity.repeatingPaymentList!!.size > 0 && tool.isValidValue(
                item.token
            )
        ) {
            for (i in 0 until RechargeActivity.repeatingPaymentList!!.size) {
                if (tool.isValidValue(RechargeActivity.repeatingPaymentList!![i].cardToken) &&
                    RechargeActivity.repeatingPaymentList!![i].cardToken
                        .equals(item.token)
                ) {
                    if (tool.isValidValue(
                            RechargeActivity.repeatingPaymentList!![i].nextDueDate
                        )
                    ) {
                        // Past-dated entries leave this null, so the first future date seeds the
                        // minimum. Example: with today as day 10 and due days 5, 20 and 15, day 5
                        // is skipped and day 20 seeds the minimum.
                        if ((previousNextDueDate == null)) {
                            val nextDueDate =
                                tool.parseDateTime(RechargeActivity.repeatingPaymentList!![i].nextDueDate)
                            if (nextDueDate!!.after(calendarDate)) {
                                validPaymentSchedule = true
                                paymentSchedulingModel = RechargeActivity.repeatingPaymentList!![i]
                                previousNextDueDate = nextDueDate
                            }
                        } else {
                            val nextDueDate =
                                tool.parseDateTime(RechargeActivity.repeatingPaymentList!![i].nextDueDate)
                            // Only a strictly earlier future date replaces the pick, so ties keep
                            // the first in list order. Continuing the example, day 15 replaces day
                            // 20.
                            if (nextDueDate!!.after(calendarDate) && nextDueDate.before(
                                    previousNextDueDate
                                )
                            ) {
                                paymentSchedulingModel = RechargeActivity.repeatingPaymentList!![i]
                                previousNextDueDate = nextDueDate
                            }
                        }
                    }
                }
            }
        }

        // This is assigned before branching because showScheduledPayment reads
        // activity.itemOfRecyclerView. If itemPosition is null, the previous value stays.
        if (item.itemPosition != null) activity.itemOfRecyclerView =
            item.itemPosition!!
        // This branch also runs when the list is null or empty or the card token fails
        // isValidValue, since the scan is then skipped entirely.
        if (!validPaymentSchedule || paymentSchedulingModel == null) {
            activity.creditDebitTokenizationViewModel?.deleteCard(null, item.token!!, item.correlation_id, null, activity)
        } else {
            PaymentHelper.showScheduledPayment(
                activity,
                paymentSchedulingModel,
                item,
                activity.itemOfRecyclerView,
                activity
            )
        }
    }
}
