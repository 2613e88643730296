/*
 * Each create call returns a new TransformState, typed as TransformStateApi.
 */
package ui.transform

object TransformStateFactory {
    fun create(): TransformStateApi = TransformState()
}
