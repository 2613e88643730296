/*
 * Mutable entry holding a counter, a date and an msisdn, with the counter defaulting to 1.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.cachework

data class SubmitComplaintItem(var counter:Int?=1,var date:String?="",var msisdn:String?="")
