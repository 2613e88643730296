/*
 * Enum of group kinds with string values; only COMMUNITY exists.
 */
package com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel

enum class GroupKind(
    val value: String,
) {
    COMMUNITY("COMMUNITY"),
}
