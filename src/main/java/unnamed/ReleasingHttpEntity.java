package unnamed;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.conn.ConnectionReleaseTrigger;
import cz.msebera.android.httpclient.conn.EofSensorInputStream;
import cz.msebera.android.httpclient.conn.EofSensorWatcher;
import cz.msebera.android.httpclient.conn.ManagedClientConnection;
import cz.msebera.android.httpclient.entity.HttpEntityWrapper;
import cz.msebera.android.httpclient.util.Asserts;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

/**
 * Entity wrapper bound to a managed connection. Once the content has been
 * written, read to its end or closed, the connection is marked reusable
 * (keep-alive) or not reusable, and then released.
 */
@Deprecated
@ThreadSafe
public class ReleasingHttpEntity extends HttpEntityWrapper
        implements ConnectionReleaseTrigger, EofSensorWatcher {

    /**
     * The connection from which the wrapped entity was obtained.
     * It is {@code null} once the connection has been released or
     * aborted through this entity.
     */
    public ManagedClientConnection connection;
  
    public final boolean keepAlive;

    public ReleasingHttpEntity(HttpEntity httpEntity, ManagedClientConnection connection, boolean keepAlive) {
        super(httpEntity);
        
        Asserts.notNull(connection, "Connection");
        this.connection = connection;
        this.keepAlive = keepAlive;
    }


    /**
     * Returns {@code false}.
     *
     * @return  {@code false}, always.
     */
    @Override
    public boolean isRepeatable() {
        return false;
    }



    /**
     * With keep-alive, consumes the rest of the wrapped entity and marks the
     * connection reusable; otherwise marks it not reusable. The connection
     * is released in any case.
     */
    private void finishConnection() throws IOException {
        try {
            if (this.connection == null) return;
            if (keepAlive) {
                EntityUtils.consume(wrappedEntity);
                this.connection.markReusable();

            } else {
                this.connection.unmarkReusable();
            }

        } finally {
            releaseManagedConnection();
        }
    }


    @Override
    public void writeTo(OutputStream outsteam) throws IOException {
        super.writeTo(outsteam);
        finishConnection();
    }
    
    
    @Override
    public boolean eofDetected(InputStream streamreader) throws IOException {
        try {
            if (connection == null) {
                return false;
            }
            if (keepAlive) { 
                boolean valid = connection.isOpen();
                try {
                    streamreader.close();
                    this.connection.markReusable();
                } catch (SocketException ex) {
                    if (valid) {
                        throw ex;
                    }
                }
            } else {
                connection.unmarkReusable();
            }
        } finally {
            releaseManagedConnection();
        }
        return false;
    }

    @Override
    public boolean streamClosed(InputStream reader) throws IOException {
        try {
            if (connection == null) {
                return false;
            }
            if (keepAlive) { 
                reader.close();
                connection.markReusable();
            } else {
                connection.unmarkReusable();
            }
        } finally {
            releaseManagedConnection();
        }
        return false;
    }



    @Override
    public boolean streamAbort(InputStream reader) throws IOException {
        if (connection != null) {
            connection.abortConnection();
        }
        return false;
    }

    /**
     * Returns the wrapped content as a stream that reports its end, close
     * and abort back to this entity.
     *
     * @return  the content stream
     */
    @Override
    public InputStream getContent() throws IOException{
        return new EofSensorInputStream(super.wrappedEntity.getContent(), this);
    }



    @Override
    @Deprecated
    public void consumeContent() throws IOException {
        finishConnection();
    }
    
    
    @Override
    public void releaseConnection() throws IOException {
    	finishConnection();
    }

    @Override
    public void abortConnection() throws IOException {
        ConnectionReleaseTrigger local = connection;
        if (local != null) {
            try {
                local.abortConnection();
            } finally {
                connection = null;
            }
        }
    }

    public void releaseManagedConnection() throws IOException {
        ConnectionReleaseTrigger local = connection;
        if (local != null) {
            try {
                local.releaseConnection();
            } finally {
                connection = null;
            }
        }
    }

}
