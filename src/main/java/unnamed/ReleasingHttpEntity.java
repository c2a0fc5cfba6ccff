package unnamed;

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
        implements ConnectionHandle, ResponseMarker {

    /**
     * The connection from which the wrapped entity was obtained.
     * It is {@code null} once the connection has been released or
     * aborted through this entity.
     */
    public ManagedConnection connection;
  
    public final boolean keepAlive;

    public ReleasingHttpEntity(HttpContext httpContext, ManagedConnection connection, boolean keepAlive) {
        super(httpContext);
        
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
                IoUtils.consume(wrappedEntity);
                this.connection.markReusable();

            } else {
                this.connection.unmarkReusable();
            }

        } finally {
            releaseConnection();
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
            releaseConnection();
        }
        return false;
    }

    @Override
    public boolean streamEnded(InputStream reader) throws IOException {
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
            releaseConnection();
        }
        return false;
    }



    @Override
    public boolean abortStream(InputStream reader) throws IOException {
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
        return new EofSensorStream(super.wrappedEntity.getContent(), this);
    }



    @Override
    @Deprecated
    public void finishRequest() throws IOException {
        finishConnection();
    }
    
    
    @Override
    public void finishStream() throws IOException {
    	finishConnection();
    }

    @Override
    public void abortConnection() throws IOException {
        ConnectionHandle local = connection;
        if (local != null) {
            try {
                local.abortConnection();
            } finally {
                connection = null;
            }
        }
    }

    public void releaseConnection() throws IOException {
        ConnectionHandle local = connection;
        if (local != null) {
            try {
                local.finishStream();
            } finally {
                connection = null;
            }
        }
    }

}
