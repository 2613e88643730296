/*
 * Response payload wrapping a nullable list of nullable DataItem entries.
 */
package com.galbenia.jazzworld.usecase.switchnumber.modelclass.response

import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem

data class Data(

	val linkedAccounts: List<DataItem?>? = null
)
