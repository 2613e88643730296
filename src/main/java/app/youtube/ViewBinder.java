/*
 * Binds to a View together with a no-argument onExit callback, and release ends the binding.
 */
package app.youtube;

import android.view.View;

import kotlin.jvm.functions.Function0;

public interface ViewBinder {

    void attachView(View view, Function0 onExit);

    void release();
}
