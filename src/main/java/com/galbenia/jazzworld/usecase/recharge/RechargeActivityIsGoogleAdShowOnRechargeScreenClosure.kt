/*
 * A no-op callback object: invoking it does nothing and returns Unit.
 */
package com.galbenia.jazzworld.usecase.recharge

internal object RechargeActivityIsGoogleAdShowOnRechargeScreenClosure : () -> Unit {
    override fun invoke() {}
}
