// Stand-in for the web search service that Result asks for suggestions and results.
// It answers from the pages of a text file, one page a line: URL, tab, title, tab, text.
// Run it alone with: java stubs/search/SearchServer.java PORT FILE
package search;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    public static HttpServer start(int port, Path file) throws IOException {
        List<String[]> pages = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                pages.add(line.split("\t", 3));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // Titles that hold the typed text, at most 10, as the array [text, [title, ...]].
        server.createContext("/complete/search", exchange -> {
            String text = query(exchange);
            StringBuilder json = new StringBuilder("[" + quote(text) + ",[");
            int count = 0;
            for (String[] page : pages) {
                if (count < 10 && holds(page[1], text)) {
                    json.append(count++ == 0 ? "" : ",").append(quote(page[1]));
                }
            }
            answer(exchange, "application/json", json.append("]]").toString());
        });
        // One link for each page whose title or text holds the exact phrase, in the file's order.
        server.createContext("/search", exchange -> {
            String phrase = query(exchange);
            if (phrase.length() > 1 && phrase.startsWith("\"") && phrase.endsWith("\"")) {
                phrase = phrase.substring(1, phrase.length() - 1);
            }
            // This page holds nothing but one link for each matching page, so every a[href] that
            // Result collects is a result; a real search service's results page also carries
            // navigation and other links.
            StringBuilder html = new StringBuilder("<html><body>\n");
            for (String[] page : pages) {
                if (holds(page[1], phrase) || holds(page[2], phrase)) {
                    html.append("<a href=\"").append(escape(page[0])).append("\">")
                            .append(escape(page[1])).append("</a>\n");
                }
            }
            answer(exchange, "text/html", html.append("</body></html>\n").toString());
        });
        server.start();
        return server;
    }

    private static String query(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("q=")) {
                return URLDecoder.decode(pair.substring(2), "UTF-8");
            }
        }
        return "";
    }

    private static boolean holds(String field, String text) {
        return field.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < ' ') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void answer(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
