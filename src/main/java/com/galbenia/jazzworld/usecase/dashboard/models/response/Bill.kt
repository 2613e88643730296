package com.galbenia.jazzworld.usecase.dashboard.models.response

/**
 * A postpaid user's bill as the dashboard response carries it; every amount and date is a nullable
 * string, as the bill screens read them.
 */
data class Bill(
    var totalBill: String? = null,
    var creditLimit: String? = null,
    var availableCredit: String? = null,
    var unpaid: String? = null,
    var currentMonth: String? = null,
    var billDay: String? = null,
    var dueDate: String? = null,
    var billLabel: String? = null,
    var lastRefresh: String? = null
)
