/*
 * Sealed hierarchy of singleton popup states: IdleState, LoadingState, ErrorState2.
 */
package app.files

sealed class PopUpState{
    object IdleState: PopUpState()
    object LoadingState: PopUpState()
    object ErrorState2: PopUpState()

}
