// Stub content server of this project: stands in for the app's content server, which can't be had.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The stub content server: stands in for the app's content server (and its network layer's
 * endpoints) with a small HTTP/1.1 server on loopback serving the data folder (system property
 * content.dir, default stubs/content). It answers the absolute-form requests a proxy receives, for
 * any host, so the app keeps its own URLs. Files are served as they are; the listings are computed
 * from the folder:
 * - .../xxxPhotoFrames.php: one entry per category folder beside it (its category.json plus
 *   nameFolder and totalFrame = number of frameN.png);
 * - .../xxxStickers.php: one entry per sticker set folder beside it (its set.json plus nameFolder
 *   and totalSticker = number of image_N.png);
 * - any other X.php with an X.json beside it: that file as the data.
 * Every listing comes as {"status":1,"message":"OK","data":{...}}. Anything else (and CONNECT)
 * answers 404.
 */
public class ContentServer {
    private static final String PORT_PROPERTY = "stubserver.port";

    /**
     * Starts the server once per JVM (on 127.0.0.1, a free port) and points the JVM's http and
     * https proxy settings at it, so an https URL (the country look-up) fails here. Returns the port.
     */
    public static synchronized int startAsProxy() {
        String running = System.getProperty(PORT_PROPERTY);
        int port;
        try {
            port = running != null ? Integer.parseInt(running) : start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String host = "127.0.0.1";
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        return port;
    }

    private static int start() throws IOException {
        final File root = new File(System.getProperty("content.dir", "stubs/content")).getCanonicalFile();
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final ExecutorService workers = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "content-server");
                t.setDaemon(true);
                return t;
            }
        });
        workers.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket client = server.accept();
                        workers.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(root, client);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getLocalPort()));
        return server.getLocalPort();
    }

    /**
     * One request per connection: the request line and headers are read (the app sends no
     * bodies), one answer is written, and the connection is closed.
     */
    private static void serve(File root, Socket client) {
        try {
            InputStream in = client.getInputStream();
            String[] request = readLine(in).split(" ");
            while (!readLine(in).isEmpty()) {
                // headers are not needed
            }
            // Absolute form ("http://host/path") or origin form ("/path"); CONNECT's "host:443"
            // has no path.
            String target = request.length == 3 ? request[1] : "";
            String path = target.startsWith("/") || target.startsWith("http://") || target.startsWith("https://")
                    ? new URI(target).getPath() : null;
            answer(root, request[0], path, client.getOutputStream());
        } catch (IOException | URISyntaxException e) {
            // the client gave up or sent garbage: nothing to answer
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != '\n') {
            if (c == -1) throw new EOFException();
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private static void answer(File root, String method, String path, OutputStream out) throws IOException {
        if (!"GET".equals(method) || path == null) {
            send(out, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(root, path).getCanonicalFile();
        File dir = file.getParentFile();
        String name = file.getName();
        String data = null;
        if (name.endsWith("PhotoFrames.php")) {
            data = listing(dir, "IconAndCover", "category.json", "frame\\d+\\.png", "totalFrame", "listPhotoFrames");
        } else if (name.endsWith("Stickers.php")) {
            data = listing(dir, "IconSticker", "set.json", "image_\\d+\\.png", "totalSticker", "listSticker");
        } else if (name.endsWith(".php")) {
            File json = new File(dir, name.replaceAll("\\.php$", ".json"));
            if (json.isFile()) data = read(json);
        } else if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
            send(out, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream",
                    Files.readAllBytes(file.toPath()));
            return;
        }
        if (data == null) {
            send(out, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String body = "{\"status\":1,\"message\":\"OK\",\"data\":" + data + "}";
            send(out, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * One entry per folder of dir (but skip) that has a data file: that file's fields, plus its
     * folder name and how many of its files match itemPattern.
     */
    private static String listing(File dir, String skip, String dataFile, String itemPattern,
                                  String countKey, String listKey) throws IOException {
        File[] folders = dir.listFiles();
        if (folders == null) return null;
        Arrays.sort(folders);
        JsonArray list = new JsonArray();
        for (File folder : folders) {
            File info = new File(folder, dataFile);
            if (folder.getName().equals(skip) || !info.isFile()) continue;
            JsonObject entry = new JsonParser().parse(read(info)).getAsJsonObject();
            int count = 0;
            for (String item : folder.list()) {
                if (item.matches(itemPattern)) count++;
            }
            entry.addProperty("nameFolder", folder.getName());
            entry.addProperty(countKey, count);
            list.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add(listKey, list);
        return data.toString();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void send(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
