package com.m1905.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The https side of the stand-in server, for the program's one https call (Index/checkupdate). The JVM's
 * https.proxyHost/Port name this tunnel: it answers CONNECT, ends the TLS itself with a certificate for
 * api.example and relays the plain HTTP inside to the server's own port. The certificate is made at run time
 * by the JDK's keytool, once per JVM (its file is named by the property stubserver.https.store), in a
 * temporary PKCS12 file that the first tunnel makes the JVM's javax.net.ssl.trustStore. The JVM reads that
 * setting when it first makes its default SSL context, so it stays set, and a server must be started before
 * the run's first https connection.
 */
class HttpsTunnel {
    private static final String PASS = "stubserver", STORE = "stubserver.https.store";

    private final int target;
    private ServerSocket socket;
    private SSLSocketFactory tls;

    HttpsTunnel(int target) {
        this.target = target;
    }

    HttpsTunnel start() throws IOException {
        try (InputStream in = new FileInputStream(keyStore())) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASS.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            tls = ctx.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
        return this;
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    void setProxy() {
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(socket.getLocalPort()));
    }

    static void clearProxy() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private static synchronized File keyStore() throws IOException {
        if (System.getProperty(STORE) == null) {
            File f = File.createTempFile("stubserver", ".p12");
            f.delete();
            f.deleteOnExit();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "api.example", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=api.example",
                    "-ext", "SAN=dns:api.example", "-validity", "2", "-storetype", "PKCS12",
                    "-keystore", f.getPath(), "-storepass", PASS).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            try {
                if (p.waitFor() != 0) throw new IOException("keytool: " + out);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            System.setProperty(STORE, f.getPath());
            System.setProperty("javax.net.ssl.trustStore", f.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return new File(System.getProperty(STORE));
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stubserver-https");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private void accept() {
        try {
            while (true) {
                Socket client = socket.accept();
                daemon(() -> serve(client));
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    /** One proxy connection: CONNECT host:port, then TLS with the client and plain HTTP to the server. */
    private void serve(Socket client) {
        try (Socket c = client) {
            String[] line = head(c.getInputStream()).split(" ");
            OutputStream out = c.getOutputStream();
            if (line.length < 2 || !"CONNECT".equalsIgnoreCase(line[0])) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            String host = line[1].contains(":") ? line[1].substring(0, line[1].lastIndexOf(':')) : line[1];
            try (SSLSocket ssl = (SSLSocket) tls.createSocket(c, host, c.getPort(), true);
                 Socket plain = new Socket(InetAddress.getLoopbackAddress(), target)) {
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                daemon(() -> {
                    try {
                        ssl.getInputStream().transferTo(plain.getOutputStream());
                        plain.shutdownOutput();
                    } catch (IOException e) {
                        // either side closed
                    }
                });
                plain.getInputStream().transferTo(ssl.getOutputStream());
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** The request line of a proxy request; its headers are read and dropped. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b, end = 0;
        while (end < 4 && buf.size() < 8192 && (b = in.read()) >= 0) {
            buf.write(b);
            end = b == (end % 2 == 0 ? '\r' : '\n') ? end + 1 : (b == '\r' ? 1 : 0);
        }
        String text = buf.toString(StandardCharsets.US_ASCII.name());
        return text.contains("\r\n") ? text.substring(0, text.indexOf("\r\n")) : text;
    }
}
