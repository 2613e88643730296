/*
 * Holds the terms title and content text; both are non-null.
 */
package com.galbenia.jazzworld.data.appmodels.login.termsconditions.models.response

data class TermsAndConditions(
    var termsAndConditionTitle: String,

    var termsAndConditionContent: String
)
