package com.galbenia.jazzworld.usecase.recharge.jazzCash

import android.view.View

/** The clicks the JazzCash layout binds to its screen: own or other number, recharge, bill download. */
interface JazzCashCallbacks {
    fun myAccountSelect(view: View)
    fun otherAccountSelect(view: View)
    fun next(view: View)
    fun onDownloadPostpaidBill(view: View)
}
