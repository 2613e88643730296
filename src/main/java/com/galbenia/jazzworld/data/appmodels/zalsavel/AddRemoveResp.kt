/*
 * Holds one nullable Message, so readers must handle its absence.
 */
package com.galbenia.jazzworld.data.appmodels.zalsavel

data class AddRemoveResp(
    val Message: Message?
)
