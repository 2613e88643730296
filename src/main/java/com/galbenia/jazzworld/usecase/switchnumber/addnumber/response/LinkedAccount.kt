package com.galbenia.jazzworld.usecase.switchnumber.addnumber.response

/** The data of an add/delete-number answer: the numbers linked to the account. */
data class LinkedAccount(
    var linkedAccounts: List<DataItem>? = null
)
