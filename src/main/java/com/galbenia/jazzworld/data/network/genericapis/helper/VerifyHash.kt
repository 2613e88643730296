package com.galbenia.jazzworld.data.network.genericapis.helper

/**
 * Indicating whether the hash is verified or not
 * */
enum class VerifyHash {
    /**
     * Three outcomes, so missing data stays distinct from a failed check.
     */
    Verified,
    NotVerified,
    NoDataFound,
}
