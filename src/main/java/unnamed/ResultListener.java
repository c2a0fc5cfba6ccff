/*
 * Single-method callback receiving an of1 result of any type parameter.
 */
package unnamed;

public interface ResultListener {
    void onResult(of1<?> result);
}
