/*
 * Pairs a country with its phone code as two plain strings.
 */
package app.model

data class CountryPhoneCode(val country: String, val code: String)
