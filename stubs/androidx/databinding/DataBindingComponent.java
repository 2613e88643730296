// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served by the
// registry): the component interface that generated bindings receive.
package androidx.databinding;

public interface DataBindingComponent {
}
