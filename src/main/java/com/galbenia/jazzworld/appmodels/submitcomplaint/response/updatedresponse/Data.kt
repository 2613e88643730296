/*
 * Groups the prepaid and postpaid subcategory lists, the limit values held as strings, the pop-up
 * text and the TatList entries. This class is not Parcelable.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse

import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.TatList

data class Data(

	val prepaidList: List<SubcategoryItem>? = null,

	val postpaidList: List<SubcategoryItem>? = null,

	val submitComplaintLimit: String? = null,

	val submitComplaintLimitParent: String? = null,

	val popUpText: String? = null,
	val appComplaintTat: List<TatList>? = null
)
