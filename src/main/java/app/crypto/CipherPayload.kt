/*
 * Bundles a payload byte array, an IV byte array and a tag length.
 */
package app.crypto

class CipherPayload(
    val payload: ByteArray,
    val iv: ByteArray,
    val tagLength: Int
)
