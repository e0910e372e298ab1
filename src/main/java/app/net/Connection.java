package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.Map;

/** A URL connection as the app's downloads use it (ActionQueue kind 23). */
public interface Connection {

    void addRequestProperty2(String key, String value);

    Map getRequestProperties2();

    boolean applyRequestMethod() throws ProtocolException;

    void connect2() throws IOException;

    int getResponseCode2() throws IOException;

    String getHeaderField2(String name);

    Map getHeaderFields2();

    InputStream openInputStream2() throws IOException;

    void closeStream();

    Connection openUrl(String url) throws IOException;
}
