// Stand-in for the file cloud that the support chat uploads its pictures and videos to (the Qiniu
// upload service that the served qiniu-android-sdk talks to), an outside server that is not
// available here. The library asks its zone host (uc.qbox.me, over https) where to upload and then
// posts the file there; this process's https proxy setting (https.proxyHost/https.proxyPort) points
// at a small tunnel on this machine that leads both to a TLS server here: the zone answer names this
// server as the upload host, and an upload with a token that the app server issued (files/token) is
// kept under its key, to be read back from the app server's files/.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

final class UploadCloud {
    /** The library's zone host, which the tunnel leads to this server. */
    static final String ZONE_HOST = "uc.qbox.me";

    private final HttpsServer https;
    private final Map<String, String> tokens;
    private final Map<String, byte[]> files;
    private final AtomicLong requests = new AtomicLong();

    UploadCloud(Map<String, String> tokens, Map<String, byte[]> files) throws IOException {
        this.tokens = tokens;
        this.files = files;
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(LocalTls.serverContext()));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newFixedThreadPool(2, UploadCloud::daemon));
        https.start();
        ServerSocket tunnel = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        daemon(() -> accept(tunnel)).start();
        if (System.getProperty("https.proxyHost") == null) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "upload-cloud");
        t.setDaemon(true);
        return t;
    }

    /** The proxy: a CONNECT to the zone host is tunnelled to the TLS server, any other is refused. */
    private void accept(ServerSocket tunnel) {
        while (true) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> connect(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void connect(Socket client) {
        try (Socket in = client) {
            StringBuilder head = new StringBuilder();
            InputStream from = in.getInputStream();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = from.read();
                if (b < 0) return;
                head.append((char) b);
            }
            OutputStream to = in.getOutputStream();
            if (!head.toString().startsWith("CONNECT " + ZONE_HOST + ":")) {
                to.write("HTTP/1.1 502 Bad Gateway\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket server = new Socket("127.0.0.1", https.getAddress().getPort())) {
                to.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                to.flush();
                Thread back = daemon(() -> pump(server, in));
                back.start();
                pump(in, server);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(raw);
        String answer;
        int status = 200;
        String self = "127.0.0.1:" + https.getAddress().getPort();
        if (exchange.getRequestURI().getPath().startsWith("/v2/query")) {
            String hosts = "{\"main\":[\"" + self + "\"],\"backup\":[]}";
            answer = "{\"ttl\":86400,\"up\":{\"acc\":" + hosts + ",\"src\":" + hosts + ",\"old_acc\":" + hosts
                    + ",\"old_src\":" + hosts + "}}";
        } else {
            Map<String, byte[]> parts = Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"), raw.toByteArray());
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
            if (!tokens.containsKey(token) || key == null || !parts.containsKey("file")) {
                status = 401;
                answer = "{\"error\":\"bad token\"}";
            } else {
                files.put(key, parts.get("file"));
                answer = "{\"key\":\"" + key + "\",\"hash\":\"h" + parts.get("file").length + "\"}";
            }
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", "req" + requests.incrementAndGet());
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The parts of a multipart/form-data body, by field name. */
    static final class Multipart {
        static Map<String, byte[]> parse(String contentType, byte[] body) {
            Map<String, byte[]> parts = new java.util.HashMap<>();
            if (contentType == null || !contentType.contains("boundary=")) return parts;
            byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                    .getBytes(StandardCharsets.ISO_8859_1);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String mark = new String(boundary, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(mark))) {
                int split = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (split < 0 || name < 0 || name > split) continue;
                String field = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                parts.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }
    }
}
