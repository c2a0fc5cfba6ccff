/*
 * Chooses, for each connection attempt on an SSL socket, the next compatible connection spec in
 * list order, and decides after a failure whether to retry with a later one. selectConnectionSpec
 * moves nextSpecIndex past the spec it picks and records whether a later compatible spec remains.
 * isRecoverable sets connectionFailed, and the next selectConnectionSpec passes that flag to
 * apply. The expected order is select, then isRecoverable on an IOException, then select again.
 */
package unnamed;

import okhttp3.ConnectionSpec;
import okhttp3.internal.Internal;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {
  public final List<ConnectionSpec> connectionSpecs;
  /**
   * Index of the first spec not yet tried; it only grows.
   */
  public int nextSpecIndex = 0;
  public boolean hasFallbackOption;
  public boolean connectionFailed;

  public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * Starts at nextSpecIndex, so after selection advances the index it reports whether any later
   * spec could still be used.
   */
  private boolean hasCompatibleSpecFrom(SSLSocket sslSocket)
  {
	  for (int i = this.nextSpecIndex; i < this.connectionSpecs.size(); i++) {
		  if (this.connectionSpecs.get(i).isCompatible(sslSocket)) {
			  return true;
		  }
	  }
	  return false;
  }

  public ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws UnknownServiceException {
    ConnectionSpec connectionSpec = null;
    
    for (int i = this.nextSpecIndex, size = this.connectionSpecs.size(); i < size; i++) {
    	ConnectionSpec spec = this.connectionSpecs.get(i);
        if (spec.isCompatible(sslSocket)) {
        	connectionSpec = spec;
        	// Skipping past the chosen spec keeps a retry from reusing it: with specs [A, B, C]
        	// and A incompatible, B is chosen and the index becomes 2.
        	this.nextSpecIndex = (i + 1);
        	break;
        } 
    }
    if (connectionSpec == null)
    {
    	// Reached when no compatible spec remains, including for an empty list.
    	throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.connectionFailed + ", modes=" + this.connectionSpecs + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
    }
    this.hasFallbackOption = hasCompatibleSpecFrom(sslSocket);
    Internal.instance.apply(connectionSpec, sslSocket, this.connectionFailed);
    
    return connectionSpec;
  }

  // Decides whether a failed connection may be retried with the next compatible spec.
  public boolean isRecoverable(IOException exception) {
	  // Set before the checks, so even an unrecoverable failure counts as a failure.
	  this.connectionFailed = true;
	  if (!hasFallbackOption)
	  {
		  return false;
	  }
	  if (exception instanceof ProtocolException)
	  {
		  return false;
	  }
	  if (exception instanceof InterruptedIOException)
	  {
		  return false;
	  }
	  if ((exception instanceof SSLHandshakeException) && (exception.getCause() instanceof CertificateException))
	  {
		  return false;
	  }
	  if (exception instanceof SSLPeerUnverifiedException)
	  {
		  return false;
	  }
	  // Only the remaining SSLException kinds permit a retry; any other IOException returns false.
	  return exception instanceof SSLException;
  }
}
