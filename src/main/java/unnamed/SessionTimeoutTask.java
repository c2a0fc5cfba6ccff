/*
 * A Runnable whose run stores timeoutMillis into the owner session's config sessionTimeout and
 * logs the value; constructing it changes nothing until run is called.
 */
package unnamed;

public final class SessionTimeoutTask implements Runnable {

	public final ClientSession owner;
	public final long timeoutMillis;

	public SessionTimeoutTask(ClientSession owner, long timeoutMillis) {
		super();
		this.owner = owner;
		this.timeoutMillis = timeoutMillis;
	}

	@Override
	public final void run() {
		ClientSession session = this.owner;
		session.getConfig().sessionTimeout.set(timeoutMillis);

		session.getLogger().getChannel().log("Session timeout duration set", Long.valueOf(timeoutMillis));
	}
}
