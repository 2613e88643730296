/*
 * Holds one complaint record as nine nullable strings, each null when absent; unlike
 * ComplaintsListItem it is not Parcelable.
 */
package com.galbenia.jazzworld.appmodels.viewComplaints.response

data class CloseComplaintsListItem(

	val dateTime: String? = null,

	val ticketNo: String? = null,

	val imeiNumber: String? = null,

	val compaintType: String? = null,

	val yourCnic: String? = null,

	val detail: String? = null,

	val yourNumber: String? = null,

	val title: String? = null,

	val status: String? = null
)
