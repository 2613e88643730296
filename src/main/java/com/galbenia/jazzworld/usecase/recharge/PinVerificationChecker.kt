package com.galbenia.jazzworld.usecase.recharge

/**
 * Whether a feature (by its PIN key, e.g. the bill download's) asks for the PIN first. The
 * per-feature switch the backend would send stands nowhere in this tree, so every feature asks:
 * the check stays in force.
 */
object PinVerificationChecker {
    @JvmStatic
    fun isEnabled(featureKey: String): Boolean = true
}
