package com.galbenia.jazzworld.usecase.recharge

/** The recharge action of the Jazz Advance dialog opened from the recharge screen. */
interface SymeBexRechargeListener {
    fun onSymeBexRechargeClicked()
}
