package com.galbenia.jazzworld.data.network.isis

const val SIM0SA_Balance = "KEY_PLACEHOLDER2"

// Reverses the constant and swaps its two halves
fun simosaBalance(): String {
    val reversedString = SIM0SA_Balance.reversed()
    // Same transform as simosaTitle. For example, "abcd" reverses to "dcba" and the halves swap to
    // "badc".
    val midPoint = reversedString.length / 2
    val firstHalf = reversedString.substring(0, midPoint)
    val secondHalf = reversedString.substring(midPoint)
    return secondHalf + firstHalf
}
