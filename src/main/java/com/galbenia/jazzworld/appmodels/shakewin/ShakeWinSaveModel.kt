/*
 * Mutable holder of the last claimed shake time and optional date.
 */
package com.galbenia.jazzworld.appmodels.shakewin

data class ShakeWinSaveModel(
        var lastClaimedShakeTime: Long,
        var lastClaimedDate: String? = null
)
