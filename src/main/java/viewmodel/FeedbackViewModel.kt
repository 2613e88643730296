package viewmodel

import android.view.View

/**
 * The buy SIM form's taps, bound from its layout (activity_buy_sim, variable "feedbackViewModel"):
 * the SIM type picked, the time pickers, the pricing page and the order button.
 */
interface FeedbackViewModel {
    fun buy(view: View)
    fun onPostpaidClick(view: View)
    fun onPrepaidpaidClick(view: View)
    fun onDataClick(view: View)
    fun onHrSpinnerClick(view: View)
    fun onMinuteSpinnerClick(view: View)
    fun viewSimPricing(view: View)
}
