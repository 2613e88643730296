/*
 * Delayed callback that asks the number picker adapter's listener to act, if one is set.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter

internal class SpinnerSelectionRefreshRunnable(
    private val listener: NumberSpinnerItemSelectedListener) : Runnable {

    override fun run() {
        listener.setup.holder.adapter.listener?.onAction()
    }

}
