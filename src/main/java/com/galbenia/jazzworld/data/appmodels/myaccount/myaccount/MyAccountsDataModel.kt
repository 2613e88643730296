/*
 * Carries the row list beside a count string that is not derived from it.
 */
package com.galbenia.jazzworld.data.appmodels.myaccount.myaccount

data class MyAccountsDataModel(
    val count: String?,
    val vasList: List<VasListItemModel>
)
