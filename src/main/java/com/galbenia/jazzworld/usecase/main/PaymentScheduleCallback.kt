/*
 * Connects the payment-failure popup's actions for one schedule item to MainActivity, using a list
 * position fixed when the callback is built. Pay now opens RechargeActivity with the model in a
 * bundle. Delete goes to the activity's requestDeleteRepeatingPaymentSchedule, and cancel goes to
 * the view model's requestCancelPaymentSchedule with the schedule ID.
 */
package com.galbenia.jazzworld.usecase.main

import android.os.Bundle
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import popups.PaymentFailurePopup

/**
 * Handles the pay now, delete and cancel actions of a payment schedule.
 */
class PaymentScheduleCallback(private val activity: MainActivity, private val position: Int) :
    PaymentFailurePopup.OnActionListener {
    override fun onPayNowClick(paymentScheduleModel: PaymentScheduleModel?) {
        paymentScheduleModel?.let {
            val bundle = Bundle()
            // The position is written onto the model as a string before the model is parcelled, so
            // RechargeActivity receives it inside PAYMENT_FAILURE_OBJECT.
            it.itemPositionForObecj = position.toString()
            bundle.putInt(BaseActivityBottomGrid.rechargeTypeKey(), 1)
            bundle.putParcelable("PAYMENT_FAILURE_OBJECT", it)
            activity.startNewActivity(activity, RechargeActivity::class.java, bundle)
        }
    }

    override fun onDeleteClick(paymentScheduleModel: PaymentScheduleModel?) {
        // Unlike pay now, a null model is not skipped here; the !! throws NullPointerException.
        activity.requestDeleteRepeatingPaymentSchedule(paymentScheduleModel!!)
    }

    override fun onCancelClick(paymentScheduleModel: PaymentScheduleModel?) {
        // A null model passes a null scheduleID on to the view model.
        activity.mActivityViewModel.requestCancelPaymentSchedule(activity, paymentScheduleModel?.scheduleID)
    }
}
