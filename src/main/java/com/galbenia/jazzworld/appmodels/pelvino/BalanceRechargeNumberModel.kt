/*
 * Holds one mutable recharge number as a string, null until set.
 */
package com.galbenia.jazzworld.appmodels.pelvino

data class BalanceRechargeNumberModel(
    var rechargeNumber:String? = null
)
