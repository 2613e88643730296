/*
 * Holds seven required non-null strings; even total and remaining are stored as text, not numbers.
 */
package com.galbenia.jazzworld.usecase.dashboard.models

data class UsageDetailsModel(
    var type: String,
    var title: String,
    var total: String,
    var total_title: String,
    var remaining: String,
    var unit: String,
    var usage_type: String
) {}
