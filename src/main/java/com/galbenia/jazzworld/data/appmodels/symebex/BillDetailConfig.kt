package com.galbenia.jazzworld.data.appmodels.symebex

/**
 * The bill-detail screen's settings from the dashboard's app configuration: the tooltip text shown
 * beside each figure of a postpaid bill, and the colour behind the total. Written from what the
 * screen and the my-account view model read.
 */
data class BillDetailConfig(
    val totalBill: String? = null,
    val billDate: String? = null,
    val dueDate: String? = null,
    val totalCreditLimit: String? = null,
    val availableCreditLimit: String? = null,
    val amountDue: String? = null,
    val currentMonth: String? = null,
    val totalBillBgColor: String? = null
)
