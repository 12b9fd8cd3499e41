/*
 * Stand-in for the catalogue web service that BarCodeWebServiceSupport asks (see README): a small HTTPS
 * server (the key and certificate of catalog.example in catalog.p12 of its folder, password "catalog") that answers GET /shop/detail.xml?ean=…&lang=…&country=… with the <article> of that EAN from
 * the data file articles.xml of its folder (stubs/catalog/), as the XML BarCodeTagProcessor reads, and
 * with <result><Error>…</Error></result> when no article has that EAN. It also serves the article
 * pictures of the folder's images/ as application/octet-stream (on a JVM, URL.getContent() turns
 * image/* into an AWT image source; a stream is what the app reads).
 *
 * Start: java -cp target/classes servers.CatalogServer [folder] [port]
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CatalogServer {

    public static final String DETAIL_PATH = "/shop/detail.xml";
    public static final String IMAGES_PATH = "/shop/images/";

    private final File folder;
    private final HttpsServer server;

    public CatalogServer(File folder, String host, int port) throws IOException, GeneralSecurityException {
        this.folder = folder;
        char[] password = "catalog".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(folder, "catalog.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        this.server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        this.server.setHttpsConfigurator(new HttpsConfigurator(tls));
        this.server.createContext(DETAIL_PATH, this::detail);
        this.server.createContext(IMAGES_PATH, this::image);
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

    private void detail(HttpExchange exchange) throws IOException {
        try {
            String ean = parameter(exchange.getRequestURI().getRawQuery(), "ean");
            Document data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(folder, "articles.xml"));
            Document answer = data.getImplementation().createDocument(null, null, null);
            NodeList articles = data.getElementsByTagName("article");
            for (int i = 0; i < articles.getLength() && answer.getDocumentElement() == null; i++) {
                Element article = (Element) articles.item(i);
                NodeList eans = article.getElementsByTagName("ean");
                if (eans.getLength() > 0 && eans.item(0).getTextContent().trim().equals(ean)) {
                    answer.appendChild(answer.importNode(article, true));
                }
            }
            if (answer.getDocumentElement() == null) {
                Element result = answer.createElement("result");
                Element error = answer.createElement("Error");
                error.setTextContent("No article with the EAN " + ean);
                result.appendChild(error);
                answer.appendChild(result);
            }
            ByteArrayOutputStream xml = new ByteArrayOutputStream();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(answer), new StreamResult(xml));
            send(exchange, 200, "text/xml; charset=UTF-8", xml.toByteArray());
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(IMAGES_PATH.length());
        File file = new File(new File(folder, "images"), name);
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        }
    }

    /** The decoded value of a query parameter, or null. */
    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && pair.substring(0, equals).equals(name)) {
                    return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        try {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/catalog");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        CatalogServer server = new CatalogServer(folder, "127.0.0.1", port);
        server.start();
        System.out.println("Catalogue of " + folder + " at https://127.0.0.1:" + server.getPort() + DETAIL_PATH);
    }
}
