package constants

import app.britelio.ByobViewModel

/**
 * The custom bundle (BYOB) request's action values, as the bundle builder sends them, and the
 * failure text that marks a saved bundle the server no longer offers.
 */
object AdType {
    fun checkPriceType(): String = ByobViewModel.priceCheckAction
    fun subscribeAndCheckType(): String = ByobViewModel.subscribeAction
    fun subscribeType(): String = ByobViewModel.resubscribeAction
    fun offerNotFoundMessage(): String = ByobViewModel.offerNotFoundAction
}
