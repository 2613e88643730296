/*
 * Terms title and content, observable through data binding via BaseObservable.
 */
package com.galbenia.jazzworld.usecase.login.termsconditions.models.response

import androidx.databinding.BaseObservable

data class TermsAndConditions(
    var termsAndConditionTitle:String,
    var termsAndConditionContent:String
): BaseObservable()
