/*
 * Stand-in for the web sites that the two apps scrape, which can't be reached here. It is an HTTP
 * proxy that serves files instead of fetching them: the page for http(s)://<host>/<path> is the
 * file <folder>/<host>/<path>, a folder's page is its index.html, GET and POST are served alike and
 * a missing file gets 404. For https it answers CONNECT and speaks TLS itself, with a self-signed
 * certificate for every host folder. start() points this JVM's http and https proxy settings at
 * it and makes the JVM trust that certificate, so the apps' code and addresses stay as they are.
 *
 * Settings (system properties): standin.site.folder (default stubs/site/pages) and
 * standin.site.port (default 0, a free port).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class StandInSite {

    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static StandInSite running;

    private final File folder;
    private final ServerSocket server;
    private final SSLContext tls;
    private Certificate certificate;

    private StandInSite(File folder, int port) throws Exception {
        this.folder = folder;
        KeyStore keys = makeCertificate(folder);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, PASSWORD);
        tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "stand-in site");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts the site once for this JVM, makes it the JVM's proxy and trusts its certificate.
     */
    public static synchronized void start() throws Exception {
        if (running != null) {
            return;
        }
        running = new StandInSite(new File(System.getProperty("standin.site.folder", "stubs/site/pages")),
                Integer.getInteger("standin.site.port", 0));
        String port = String.valueOf(running.server.getLocalPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("site", running.certificate);
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trust.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
        client.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    /**
     * Has the JDK's keytool make a key and a self-signed certificate naming every host folder.
     */
    private KeyStore makeCertificate(File folder) throws Exception {
        List<String> names = new ArrayList<>();
        for (File host : folder.listFiles(File::isDirectory)) {
            names.add("dns:" + host.getName());
        }
        File store = File.createTempFile("stand-in-site", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "site", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stand-in site", "-ext", "SAN=" + String.join(",", names),
                "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        store.delete();
        certificate = keys.getCertificate("site");
        return keys;
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread connection = new Thread(() -> serve(socket), "stand-in site connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = plain.getInputStream();
            String[] request = readLine(in).split(" ");
            String host = skipHeaders(in);
            if (request[0].equals("CONNECT")) {
                OutputStream out = plain.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, null, plain.getPort(), false)) {
                    secure.setUseClientMode(false);
                    InputStream tunnelled = secure.getInputStream();
                    String path = readLine(tunnelled).split(" ")[1];
                    host = skipHeaders(tunnelled);
                    answer(secure.getOutputStream(), host, path);
                }
            } else {
                URI uri = URI.create(request[1]);
                answer(plain.getOutputStream(), uri.getHost(), uri.getRawPath());
            }
        } catch (IOException e) {
            // The client went away; nothing to answer.
        }
    }

    private void answer(OutputStream out, String host, String path) throws IOException {
        int query = path.indexOf('?');
        File file = new File(new File(folder, host), query < 0 ? path : path.substring(0, query));
        if (file.isDirectory()) {
            file = new File(file, "index.html");
        }
        byte[] body;
        String head;
        if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            head = "HTTP/1.1 200 OK\r\nContent-Type: " + contentType(file.getName()) + "\r\n";
        } else {
            body = ("Not found: " + host + path).getBytes(StandardCharsets.UTF_8);
            head = "HTTP/1.1 404 Not Found\r\nContent-Type: text/plain; charset=utf-8\r\n";
        }
        out.write((head + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String contentType(String name) {
        if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    /**
     * Reads the headers up to the blank line and any body after them; returns the Host header
     * without its port.
     */
    private static String skipHeaders(InputStream in) throws IOException {
        String host = null;
        int length = 0;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (name.equalsIgnoreCase("Host")) {
                host = value.split(":")[0];
            } else if (name.equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(value);
            }
        }
        in.readNBytes(length);
        return host;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
