/*
 * Treats an API error as a deleted account if its code is 410, or if its lowercased message
 * contains one of the phrases; for example, "Account Deleted." matches.
 */
package com.galbenia.dallalia.core.auth

import com.galbenia.dallalia.entity.ApiResult

object AuthErrorClassifier {

    private const val ACCOUNT_DELETED_CODE = 410
    private val ACCOUNT_DELETED_KEYWORDS = listOf(
        "account has been permanently deleted",
        "account has been marked for deletion",
        "account deleted"
    )

    fun isAccountDeleted(error: ApiResult.Error): Boolean {
        if (error.code == ACCOUNT_DELETED_CODE) return true
        val msg = error.message.lowercase()
        return ACCOUNT_DELETED_KEYWORDS.any { msg.contains(it) }
    }
}
