/*
 * Holds one non-null staus string as its only field.
 */
package com.galbenia.jazzworld.data.appmodels.zalsavel

data class AddRemoveChildResponse(
    val staus: String
)
