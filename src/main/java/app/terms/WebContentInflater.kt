/*
 * Wraps the view-binding inflate call as a three-argument function object, so code that expects
 * such a function can inflate the web content layout.
 */
package app.terms

import android.view.LayoutInflater
import android.view.ViewGroup
import viewbinding.WebContentBinding
import kotlin.jvm.functions.Function3

// Function reference to WebContentBinding.inflate(LayoutInflater, ViewGroup?, Boolean).
internal object WebContentInflater : Function3<LayoutInflater, ViewGroup?, Boolean, WebContentBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WebContentBinding =
        WebContentBinding.inflate(inflater, parent, attachToParent)
}
