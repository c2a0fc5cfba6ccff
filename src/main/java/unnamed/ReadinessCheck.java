/*
 * Lets a component report whether it is ready, as one boolean check.
 */
package unnamed;

public interface ReadinessCheck {
    boolean isReady();

}
