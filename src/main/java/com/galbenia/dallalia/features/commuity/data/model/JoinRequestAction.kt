/*
 * Lists join-request actions; each constant's value string equals its own name.
 */
package com.galbenia.dallalia.features.commuity.data.model

enum class JoinRequestAction(val value: String) {
    APPROVE("APPROVE"),
    REJECT("REJECT"),
    APPROVE_ALL("APPROVE_ALL")
}
