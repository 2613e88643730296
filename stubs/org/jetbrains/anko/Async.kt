// Stand-in for Anko Commons' async helpers (org.jetbrains.anko:anko-commons, not served by the
// registry): doAsync runs a task on a background pool with a weak reference to its receiver, and
// uiThread runs a block on the main thread while that receiver is still there (for an activity:
// not finishing).
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

typealias AsyncContext<T> = AnkoAsyncContext<T>

private object BackgroundExecutor {
    val executor: ExecutorService =
        Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors()) { r ->
            Thread(r, "anko-async").apply { isDaemon = true }
        }
}

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.executor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            if (exceptionHandler != null) exceptionHandler(t) else t.printStackTrace()
        }
    }
}

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (ref is Activity && ref.isFinishing) return false
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(ref)
    } else {
        mainHandler.post { f(ref) }
    }
    return true
}
