package com.galbenia.dallalia.core.security

/** Key-value store for session secrets (tokens, user id, flags). */
interface SecureStorage {
    fun save(key: String, value: String)
    fun get(key: String): String?
    fun remove(key: String)
    fun contains(key: String): Boolean
}
