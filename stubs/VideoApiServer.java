// Stand-in for the video API: GET /videos?q=Q lists the folder's files whose names contain Q as
// [{"name": …, "url": …}]; /files/<name> serves a file.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VideoApiServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        String files = "http://localhost:" + server.getAddress().getPort() + "/files/";
        server.createContext("/videos", exchange -> {
            String raw = exchange.getRequestURI().getQuery();
            String query = raw == null ? "" : raw.replaceFirst("^q=", "");
            StringBuilder json = new StringBuilder();
            for (String name : folder.list()) {
                if (name.contains(query)) {
                    String url = files + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
                    json.append(json.length() == 0 ? "" : ",").append("{\"name\":\"").append(escape(name))
                            .append("\",\"url\":\"").append(url).append("\"}");
                }
            }
            send(exchange, 200, ("[" + json + "]").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        });
        server.start();
        return server;
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
