package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for every server the app names (all on placeholder *.example hosts). It listens on a
 * free loopback port and is reached as the JVM's HTTP proxy (http.proxyHost/http.proxyPort), so a
 * request arrives as "GET http://host/path" with its Host header and is dispatched on host and
 * path. An https:// request comes through the HTTPS proxy (https.proxyHost/https.proxyPort) as a
 * CONNECT tunnel to its TLS side, whose certificate names every host it serves and which the JVM
 * is set to trust (javax.net.ssl.trustStore). It answers from the request and from its own state:
 * the accounts it registered, the tokens and codes it issued and the orders it created. Orders
 * stay unpaid until a test calls {@link #markPaid(String)}.
 */
public final class StandInServer {

    /** One request as the stand-in saw it. */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> query;
        public final Map<String, String> form;
        /** Whether it came over TLS (an https:// URL). */
        public final boolean secure;

        Request(String host, String path, Map<String, String> headers, Map<String, String> query,
                Map<String, String> form, boolean secure) {
            this.secure = secure;
            this.host = host;
            this.path = path;
            this.headers = headers;
            this.query = query;
            this.form = form;
        }

        /** A parameter from the form body, else from the query string. */
        public String param(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }
    }

    /** An answer: status, content type and bytes. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers the requests of one host; returns null for a request it does not serve. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** An account registered with the channel's account service. */
    public static final class Account {
        public final String uid;
        public final String username;
        public String password;

        Account(String uid, String username, String password) {
            this.uid = uid;
            this.username = username;
            this.password = password;
        }
    }

    /** An order created by a pay service; unpaid until a test marks it paid. */
    public static final class Order {
        public final String id;
        public final Map<String, String> fields;
        public volatile boolean paid;

        Order(String id, Map<String, String> fields) {
            this.id = id;
            this.fields = fields;
        }
    }

    private static StandInServer instance;

    private static final char[] STORE_PASSWORD = "standin".toCharArray();

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnels;
    private final Map<String, List<Handler>> handlers = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger serial = new AtomicInteger(1000);

    /** Accounts by user name. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Tokens this stand-in issued, by token, to the user name or id they stand for. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Orders by id. */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        AppHosts.register(this);
        HuiWanHosts.register(this);
        ChannelHosts.register(this);
        NoticeHosts.register(this);
        PayHosts.register(this);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls(handlers.keySet())));
        https.createContext("/", this::serve);
        https.start();
        tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = tunnels.accept();
                    Thread tunnel = new Thread(() -> tunnel(client), "standin-tunnel");
                    tunnel.setDaemon(true);
                    tunnel.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-connect");
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * The TLS side's key: one certificate for all the hosts, made once per JVM with the JDK's
     * keytool; the JVM's trust store is pointed at it.
     */
    private static SSLContext tls(Iterable<String> hosts) throws IOException {
        try {
            String path = System.getProperty("standin.keystore");
            if (path == null) {
                File store = File.createTempFile("standin", ".p12");
                store.delete();
                store.deleteOnExit();
                StringBuilder names = new StringBuilder();
                for (String host : hosts) {
                    names.append(names.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
                }
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                        "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                        "-validity", "2", "-dname", "CN=standin", "-ext", names.toString(),
                        "-storetype", "PKCS12", "-keystore", store.getPath(),
                        "-storepass", new String(STORE_PASSWORD)).redirectErrorStream(true).start();
                readAll(keytool.getInputStream());
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                path = store.getPath();
                System.setProperty("standin.keystore", path);
                System.setProperty("javax.net.ssl.trustStore", path);
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(path)) {
                keys.load(in, STORE_PASSWORD);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, STORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Answers one CONNECT and then carries the bytes both ways between the client and the TLS side. */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket side = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            int last = 0;
            for (int b = in.read(); b >= 0; b = in.read()) {
                last = last << 8 | b;
                if (last == 0x0d0a0d0a) {
                    break;
                }
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> copy(side, c), "standin-tunnel");
            back.setDaemon(true);
            back.start();
            copy(c, side);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static void copy(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    /**
     * Starts the stand-in once for this JVM and points the JVM's HTTP and HTTPS proxies at it.
     */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(instance.tunnels.getLocalPort()));
        return instance;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Adds a handler for a host (without port). */
    public void on(String host, Handler handler) {
        handlers.computeIfAbsent(host, h -> new CopyOnWriteArrayList<>()).add(handler);
    }

    /** A new id, unique in this stand-in. */
    public String nextId() {
        return String.valueOf(serial.incrementAndGet());
    }

    public Account register(String username, String password) {
        Account account = new Account(nextId(), username, password);
        accounts.put(username, account);
        return account;
    }

    public Order createOrder(Map<String, String> fields) {
        Order order = new Order("ord" + nextId(), fields);
        orders.put(order.id, order);
        return order;
    }

    /** The test's own call: the player paid this order. */
    public void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    /** The requests seen for a host whose path starts with the given prefix. */
    public List<Request> requests(String host, String pathPrefix) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests) {
            if (r.host.equals(host) && r.path.startsWith(pathPrefix)) {
                found.add(r);
            }
        }
        return found;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        String host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey(), e.getValue().get(0));
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String contentType = headers.getOrDefault("Content-type", "");
        Map<String, String> form = contentType.startsWith("application/json")
                ? new LinkedHashMap<>() : parse(body);
        Request request = new Request(host, exchange.getRequestURI().getRawPath(), headers,
                parse(exchange.getRequestURI().getRawQuery()), form, exchange instanceof HttpsExchange);
        requests.add(request);
        Reply reply = null;
        try {
            for (Handler handler : handlers.getOrDefault(host, Collections.emptyList())) {
                reply = handler.handle(request);
                if (reply != null) {
                    break;
                }
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (reply == null) {
            reply = new Reply(404, "text/plain", ("no stand-in for " + host + request.path).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Parses "a=1&b=2" (URL-encoded) into a map; null or empty gives an empty map. */
    static Map<String, String> parse(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(key, value);
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                map.put(pair, "");
            }
        }
        return map;
    }
}
