package com.galbenia.dallalia.core.network

import okhttp3.CertificatePinner

/**
 * Certificate pinning configuration for the backend's domains.
 *
 * Includes both leaf and intermediate certificate pins, so a rotated leaf certificate
 * signed by the same intermediate CA is still accepted.
 */
object CertificatePinning {
    
    // Wildcard domain pattern - covers all subdomains
    const val HOST_PATTERN = "*.service.example"
    
    // Leaf certificate pin
    const val PIN_LEAF = "sha256/2y5GfN8z6vWE9MwiCXZ903Pz0JRsU4+IDmFiiz4vijU="
    
    // Intermediate CA certificate pin
    const val PIN_INTERMEDIATE = "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8="
    
    /**
     * Pins applied to the wildcard domain.
     */
    val pins: List<String> = listOf(
        PIN_LEAF,
        PIN_INTERMEDIATE
    )
    
    /**
     * Get certificate pinner for OkHttp with wildcard pattern
     */
    fun certificatePinner(): CertificatePinner {
        // "*." matches exactly one subdomain level, not the bare domain.
        val builder = CertificatePinner.Builder()
        for (pin in pins) {
            // A connection to a matching host passes if any certificate in its chain matches any
            // one pin.
            builder.add(HOST_PATTERN, pin)
        }
        return builder.build()
    }
}
