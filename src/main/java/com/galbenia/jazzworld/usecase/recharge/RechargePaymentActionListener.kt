/*
 * Runs after a payment action. When the schedule model is present and has a valid schedule ID, it
 * asks the view model to update that schedule and stores the list position on the activity.
 */
package com.galbenia.jazzworld.usecase.recharge

import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.utils.Tools
import payment.PaymentHelper

internal class RechargePaymentActionListener(
    private val scheduleModel: PaymentScheduleModel?,
    private val activity: RechargeActivity,
    private val position: Int
) : PaymentHelper.PaymentActionListener{

    override fun onAction() {
        if (scheduleModel != null && Tools.isValidValue(scheduleModel.scheduleID)) {
            activity.recharegeViewModel?.updateSchedule(scheduleModel,activity)
            activity.paymentActionPosition = position
        }

    }
}
