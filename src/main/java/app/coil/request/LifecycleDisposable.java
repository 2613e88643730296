/*
 * Ties a job to a Lifecycle. start() registers this object as an observer, onDestroy cancels the
 * job, and complete() removes the observer so a later destroy no longer cancels it. attach() hands
 * this object to LifecycleHelper.attachObserver, which does nothing. The other lifecycle callbacks
 * pass this object and the owner to e_2 methods. start() must run before the destroy event for
 * cancellation to happen.
 */
package app.coil.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import coroutines.Job;

/**
 * A job-based [RequestDisposable] that uses a [Lifecycle] to determine when the job should be cancelled.
 */
public final class LifecycleDisposable implements RequestDisposable {
    private final Lifecycle lifecycle;
    private final Job job;

    public LifecycleDisposable(Lifecycle lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    public void cancelJob() {
        Job.Defaults.cancel(this.job, null, 1, null);
    }

    @Override
    public void attach() {
        LifecycleHelper.attachObserver(this);
    }

    @Override
    public void complete() {
        this.lifecycle.removeObserver(this);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        androidx.lifecycle.e_2.a(this, owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        this.cancelJob();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        androidx.lifecycle.e_2.c(this, owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        androidx.lifecycle.e_2.d(this, owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        androidx.lifecycle.e_2.e(this, owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        androidx.lifecycle.e_2.f(this, owner);
    }

    @Override
    public void start() {
        this.lifecycle.addObserver(this);
    }
}
