/*
 * Wraps the bill content, carried as a single nullable string.
 */
package com.galbenia.jazzworld.appmodels.viewHistory.response

data class DownloadBillInner(

	val billByte: String? = null
)
