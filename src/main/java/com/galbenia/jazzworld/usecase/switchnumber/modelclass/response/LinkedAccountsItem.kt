/*
 * One linked account's address, name, cnic, msisdn, type and network, where every field may be
 * null.
 */
package com.galbenia.jazzworld.usecase.switchnumber.modelclass.response

data class LinkedAccountsItem(

	val address: String? = null,
	val name: String? = null,
	val cnic: String? = null,
	val msisdn: String? = null,
	val type: String? = null,
	val network: String? = null
)
