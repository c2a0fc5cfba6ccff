/*
 * Declares nine boolean status queries; implementations define their meaning, and no call order is
 * required.
 */
package unnamed;

public interface DeviceCapabilities {
    boolean isEnabled();
    boolean isAvailable();
    boolean isActive();
    boolean isSupported();
    boolean isConnected();
    boolean isLoaded();
    boolean isClosed();
    boolean isReadable();
    boolean isWritable();
}
