package unnamed;

/**
 * Defines an object that determines if something is ready to take on a specific action.
 */
public interface ReadyCheck {

    /**
     * Determine whether this object is ready to perform some action.
     *
     * @return <code>true</code> if the object is ready, otherwise returns <code>false</code>.
     */
    public boolean isReady();

}
