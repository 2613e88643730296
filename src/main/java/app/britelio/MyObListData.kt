/*
 * Pairs a resource id with a string identifier for one list entry.
 */
package app.britelio

data class MyobListData (val resId: Int, val identifier: String)
