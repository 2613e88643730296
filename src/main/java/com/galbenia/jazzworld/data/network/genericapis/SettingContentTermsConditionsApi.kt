package com.galbenia.jazzworld.data.network.genericapis

import app.util.AppConstants

/**
 * Maps a content key to its English identifier; any unknown key yields an empty string.
 */
private fun getIdentifierEn(identifier: String): String {
    return when {
        identifier == AppConstants.termsKey -> AppConstants.terms3Key
        identifier == AppConstants.privacyPolicyKey -> AppConstants.privacyPolicy3Key
        identifier == AppConstants.aboutUsKey -> AppConstants.aboutUs3Key
        identifier == AppConstants.licensesKey -> AppConstants.licensesUr3Key
        identifier == AppConstants.buySimTermsKey -> AppConstants.byobTerms3Key
        else -> ""
    }
}

/**
 * Urdu counterpart of getIdentifierEn; keys must stay in step with it, and unknown keys also yield
 * an empty string.
 */
private fun getIdentifierUr(identifier: String): String {
    return when {
        identifier == AppConstants.termsKey -> AppConstants.termsUr3Key
        identifier == AppConstants.privacyPolicyKey -> AppConstants.privacyPolicyUrKey
        identifier == AppConstants.aboutUsKey -> AppConstants.aboutUsUr3Key
        identifier == AppConstants.licensesKey -> AppConstants.licensesUrKey
        identifier == AppConstants.buySimTermsKey -> AppConstants.byobTermsUr3Key
        else -> ""
    }
}
