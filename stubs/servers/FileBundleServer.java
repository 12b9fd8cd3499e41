/*
 * Stand-in for the file bundle web service (see README): a small HTTP server that serves the zip of
 * a folder of files (stubs/filebundle/) at /download/filebundle.zip. GET sends the zip with ETag and
 * Last-Modified; GET and HEAD answer 304 when If-None-Match or If-Modified-Since match the current
 * bundle. Every answer is built from the folder and the request.
 *
 * Start: java -cp target/classes servers.FileBundleServer [folder] [port]
 */
package servers;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileBundleServer {

    public static final String PATH = "/download/filebundle.zip";

    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    private final File folder;
    private final HttpServer server;

    public FileBundleServer(File folder, String host, int port) throws IOException {
        this.folder = folder;
        this.server = HttpServer.create(new InetSocketAddress(host, port), 0);
        this.server.createContext(PATH, this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            File[] files = folder.listFiles(File::isFile);
            if (files == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Arrays.sort(files);
            long lastModified = 0;
            for (File file : files) {
                lastModified = Math.max(lastModified, file.lastModified() / 1000);
            }
            byte[] zip = zip(files);
            String etag = "\"" + sha256(zip).substring(0, 32) + "\"";

            Headers response = exchange.getResponseHeaders();
            response.set("ETag", etag);
            response.set("Last-Modified", HTTP_DATE.format(Instant.ofEpochSecond(lastModified)));
            if (notModified(exchange.getRequestHeaders(), etag, lastModified)) {
                exchange.sendResponseHeaders(304, -1);
            } else if ("HEAD".equals(method)) {
                exchange.sendResponseHeaders(200, -1);
            } else {
                response.set("Content-Type", "application/zip");
                exchange.sendResponseHeaders(200, zip.length);
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(zip);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** If-None-Match decides when it is given; else If-Modified-Since. Empty values count as absent. */
    private static boolean notModified(Headers request, String etag, long lastModifiedSeconds) {
        String ifNoneMatch = request.getFirst("If-None-Match");
        if (ifNoneMatch != null && !ifNoneMatch.trim().isEmpty()) {
            for (String tag : ifNoneMatch.split(",")) {
                tag = tag.trim();
                if (tag.equals("*") || tag.equals(etag) || tag.equals("W/" + etag)) {
                    return true;
                }
            }
            return false;
        }
        String ifModifiedSince = request.getFirst("If-Modified-Since");
        if (ifModifiedSince != null && !ifModifiedSince.trim().isEmpty()) {
            try {
                long since = ZonedDateTime.parse(ifModifiedSince.trim(), DateTimeFormatter.RFC_1123_DATE_TIME)
                        .toEpochSecond();
                return lastModifiedSeconds <= since;
            } catch (RuntimeException unreadableDate) {
                return false;
            }
        }
        return false;
    }

    /** The files at the zip's root; each entry keeps its file's time, so an unchanged folder gives the same bytes. */
    private static byte[] zip(File[] files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                ZipEntry entry = new ZipEntry(file.getName());
                entry.setTime(file.lastModified());
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/filebundle");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        FileBundleServer server = new FileBundleServer(folder, "127.0.0.1", port);
        server.start();
        System.out.println("File bundle of " + folder + " at http://127.0.0.1:" + server.getPort() + PATH);
    }
}
