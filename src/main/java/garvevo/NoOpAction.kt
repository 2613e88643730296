/*
 * A shared () -> Unit whose call does nothing at all.
 */
package garvevo

object NoOpAction : () -> Unit {

    override fun invoke() {
        doNothing()
    }

    fun doNothing() { }
}
