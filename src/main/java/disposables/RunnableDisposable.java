/*
 * Runs its Runnable on the first dispose only, through ReferenceDisposable; later dispose calls do
 * nothing.
 */
package disposables;

final class RunnableDisposable extends ReferenceDisposable {
    private static final long serialVersionUID = -8219729196779211169L;

    @Override // disposables.ReferenceDisposable
    protected void onDispose(Object value) {
        run((Runnable) value);
    }

    protected void run(Runnable value) {
        value.run();
    }

    RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public String toString() {
        // Shows the disposed flag and the Runnable, which reads as null after dispose.
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
