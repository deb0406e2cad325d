package midatro.com.mall.order;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A broken gateway in front of the API server: while it answers, every new HTTP connection of the
 * JVM goes through it and gets its one reply; otherwise requests go straight to the server. It must
 * answer before the app's HTTP client first connects (the client keeps the ProxySelector it found
 * and reuses its connections).
 */
final class Gateway extends ProxySelector implements AutoCloseable {
    private final ProxySelector before = ProxySelector.getDefault();
    private final HttpServer http;
    private volatile int status;
    private volatile String body;

    Gateway() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            byte[] out = body.getBytes(UTF_8);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        http.start();
        ProxySelector.setDefault(this);
    }

    /** Answers every request with this reply from now on (null body: let requests through). */
    void answer(int status, String body) {
        this.status = status;
        this.body = body;
    }

    @Override
    public List<Proxy> select(URI uri) {
        return Collections.singletonList(body == null ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, http.getAddress()));
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
    }

    @Override
    public void close() {
        body = null;
        ProxySelector.setDefault(before);
        http.stop(0);
    }
}
