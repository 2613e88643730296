/*
 * Holds three mutable, non-null flags for eligibility, whether it was shown and whether the user
 * availed it, with no defaults.
 */
package com.galbenia.jazzworld.appmodels.symebex

data class SymeBexEligibilityModel(
        var isSymeBexEligible: Boolean,
        var isSymeBexShown: Boolean,
        var isUserAvailedSymeBex: Boolean
)
