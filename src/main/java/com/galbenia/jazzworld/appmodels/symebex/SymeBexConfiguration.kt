package com.galbenia.jazzworld.appmodels.symebex

/**
 Data model for Jazz Advance PopUP configuration
 */
data class SymeBexConfiguration(
        val thresholdLimit: String? = null,
        val notEligibleVisibility: String? = null,
        val cornerIconURL: String? = null,

        val disableCornerIconURL: String? = null,

        val buttonBackgroundURL: String? = null,

        val disableButtonBackgroundURL: String? = null,

        val availableBalance: String? = null,

        val availableBalanceTaxAmount: String? = null,

        val availableSecondBalance: String? = null,

        val availableSecondBalanceTaxAmount: String? = null,

        var advanceEliglbilty: String? = null,

        var dedicatedAccount: String? = null
)
