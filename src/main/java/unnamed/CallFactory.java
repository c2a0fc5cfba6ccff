/*
 * Contract for turning a call input and its constraints into a message call of type T.
 */
package unnamed;

public interface CallFactory<T extends HttpMessageBase> {
    MessageCall<T> create(CallInput request, CallConstraints callback);
}
