/*
 * Singleton String callback whose invoke ignores its argument and does nothing.
 */
package com.galbenia.jazzworld.data.network.genericapis.helper

object ApiResourcesCheckSafeModeClosure : (String) -> Unit
{
    override fun invoke(value: String) {}
}
