package com.galbenia.dallalia.common.utils

import android.util.Base64
import org.json.JSONObject

object TokenUtils {
    
    /**
     * Check if a JWT token is expired
     * @param token JWT token string
     * @param bufferSeconds Buffer time in seconds before actual expiry to consider token expired (default: 60 seconds)
     * @return true if token is expired or will expire within buffer time, false otherwise
     */
    fun isTokenExpired(token: String?, bufferSeconds: Long = 60): Boolean {
        // Null, empty or not-three-part tokens count as expired, so callers treat them as needing
        // a refresh.
        if (token.isNullOrEmpty()) {
            return true
        }
        
        return try {
            val parts = token.split(".")
            if (parts.size != 3) {
                return true
            }
            
            // Decode the payload (second part)
            val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
            val jsonObject = JSONObject(payload)
            val exp = jsonObject.optLong("exp", 0)
            
            // A missing or zero "exp" claim is treated as expired.
            if (exp == 0L) {
                return true
            }
            
            // exp is in seconds
            val nowSeconds = System.currentTimeMillis() / 1000
            
            // Example: exp = 1000, now = 950, buffer = 60 gives 1010 >= 1000, so the token is
            // reported expired 50 s early.
            nowSeconds + bufferSeconds >= exp
        } catch (e: Exception) {
            // If we can't parse the token, treat it as expired
            true
        }
    }
}
