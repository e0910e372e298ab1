package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.Map;

/** A URL connection as the app's downloads use it (ActionQueue kind 23). */
public interface Connection {

    void addRequestProperty(String key, String value);

    /**
     * Raw Map types, so callers cast keys and values themselves.
     */
    Map getRequestProperties();

    boolean applyRequestMethod() throws ProtocolException;

    void connect() throws IOException;

    /**
     * Can throw IOException when no response is read.
     */
    int getResponseCode() throws IOException;

    String getHeaderField(String name);

    Map getHeaderFields();

    InputStream getInputStream() throws IOException;

    void closeStream();

    Connection openUrl(String url) throws IOException;
}
