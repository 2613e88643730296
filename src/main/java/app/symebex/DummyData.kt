/*
 * Mutable data holder pairing a nullable title with nullable data text.
 */
package app.symebex

data class DummyData(var title: String?, var data: String?)
