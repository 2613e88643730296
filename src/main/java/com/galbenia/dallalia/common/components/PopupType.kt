/*
 * Lists the three popup kinds a caller can pick: success, error or info.
 */
package com.galbenia.dallalia.common.components

enum class PopupType {
    SUCCESS, ERROR, INFO
}
