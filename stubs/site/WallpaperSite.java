package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the wallpaper site that the app reads, which can't be reached here: an HTTPS server
 * on this machine's port 443 that builds, from its categories and the images in stubs/site/images,
 * the pages the app's parsers read: a category's listing, paged by &page=N, with the category menu
 * (a badge with each category's count, and a last link with none);
 * the crop page that links a wallpaper's full image; and the images. The JVM reaches it under the
 * site's own name through -Djdk.net.hosts.file=stubs/site/hosts, and trusts it through
 * -Djavax.net.ssl.trustStore naming the certificate the build makes, which -Dsite.store names too.
 */
public class WallpaperSite {
    public static final String HOST = "https://wall.alphacoders.com/";
    public static final int PAGE_SIZE = 6;
    private static final int IMAGES = 3;
    /** Each category's id, name and how many wallpapers it holds; a wallpaper's id is the category's
     * id times 100 plus its number. */
    private static final Object[][] CATEGORIES = {{163499, "Heroes", 14}, {2, "Cars", 8}, {3, "Nature", 5}, {4, "Girls", 3}};

    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("site.store"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", WallpaperSite::answer);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        try {
            if (path.equals("/by_sub_category.php")) {
                String page = query.get("page");
                body = listing(category(Integer.parseInt(query.get("id"))),
                        page == null ? 1 : Integer.parseInt(page));
            } else if (path.equals("/crop.php")) {
                int id = wallpaper(query.get("id"));
                body = ("<html><body><img class=\"main-content\" src=\"" + HOST + "images/" + id
                        + ".png\"></body></html>").getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("/(thumb|images)/\\d+\\.png")) {
                int id = wallpaper(path.replaceAll("\\D", ""));
                body = Files.readAllBytes(Paths.get("stubs/site/images", (id % 100 % IMAGES + 1) + ".png"));
                type = "image/png";
            }
        } catch (RuntimeException e) {
            body = null;
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object[] category(int id) {
        for (Object[] category : CATEGORIES) {
            if ((int) category[0] == id) {
                return category;
            }
        }
        throw new IllegalArgumentException("no category " + id);
    }

    /** Checks that a wallpaper id names a wallpaper of a category, and returns it. */
    private static int wallpaper(String id) {
        int wallpaper = Integer.parseInt(id);
        int number = wallpaper % 100;
        if (number < 1 || number > (int) category(wallpaper / 100)[2]) {
            throw new IllegalArgumentException("no wallpaper " + id);
        }
        return wallpaper;
    }

    private static byte[] listing(Object[] category, int page) {
        StringBuilder html = new StringBuilder("<html><body><div class=\"list-group\">");
        for (Object[] each : CATEGORIES) {
            html.append("<a class=\"list-group-item\" href=\"").append(HOST).append("by_sub_category.php?id=")
                    .append(each[0]).append("&amp;name=").append(each[1]).append("\"><span class=\"badge\">")
                    .append(each[2]).append("</span>").append(each[1]).append("</a>");
        }
        html.append("<a class=\"list-group-item\" href=\"").append(HOST).append("\">All categories</a>");
        html.append("</div><div class=\"thumb-container\">");
        int count = (int) category[2];
        for (int number = (page - 1) * PAGE_SIZE + 1; number <= Math.min(count, page * PAGE_SIZE); number++) {
            int id = (int) category[0] * 100 + number;
            html.append("<div class=\"boxgrid\"><a href=\"big.php?i=").append(id).append("\"><img src=\"")
                    .append(HOST).append("thumb/").append(id).append(".png\"></a></div>");
        }
        return html.append("</div></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }
}
