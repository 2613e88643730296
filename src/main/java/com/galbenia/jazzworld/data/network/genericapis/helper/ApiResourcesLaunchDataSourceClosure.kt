/*
 * Singleton callback that accepts any nullable value and does nothing with it.
 */
package com.galbenia.jazzworld.data.network.genericapis.helper

object ApiResourcesLaunchDataSourceClosure : (Any?) -> Unit
{
    override fun invoke(value: Any?) {}
}
