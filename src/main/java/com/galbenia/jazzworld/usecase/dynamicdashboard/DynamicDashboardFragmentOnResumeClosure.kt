/*
 * Takes a nullable string and runs no code, so null and non-null values are handled alike.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

object DynamicDashboardFragmentOnResumeClosure: (String?) -> Unit {
    override fun invoke(value: String?) {
    }
}
