package androidx.databinding;

/**
 * The component bindings are made with; no binding adapter here needs an instance, so it has no
 * members.
 */
public interface DataBindingComponent {
}
