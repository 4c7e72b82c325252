// Stand-in TLS for the servers that the app reaches over https/wss only (the support chat's websocket
// at wss://<ws/servers host>, the chat's upload cloud): a certificate for this machine (127.0.0.1,
// localhost, and the upload library's zone host that is tunnelled here), made once a run with the
// JDK's keytool, and a trust store of
// the JDK's own authorities plus that certificate, set as this process's javax.net.ssl.trustStore so
// the app's own clients accept the stand-ins as they would accept the real servers.
package appserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalTls {
    private static final char[] PASSWORD = "localtls".toCharArray();
    private static SSLContext context;

    private LocalTls() {
    }

    /**
     * Conscrypt (the first security provider under Robolectric) keeps the default trust manager that
     * it made first; it is made again, from the trust store set here, at its next use.
     */
    private static void forgetDefaultTrust() {
        try {
            Class<?> parameters = Class.forName("org.conscrypt.SSLParametersImpl");
            for (String name : new String[]{"defaultX509TrustManager", "defaultParameters"}) {
                java.lang.reflect.Field field = parameters.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // no Conscrypt: the JDK's provider reads the trust store property at each use
        }
    }

    /**
     * The server side context of this machine's certificate; the process trusts it from now on. The
     * certificate is made once a process (test sandboxes with their own class loaders share it).
     */
    public static synchronized SSLContext serverContext() {
        if (context != null) {
            return context;
        }
        try {
            String made = System.getProperty("localtls.keystore");
            File keys = made != null ? new File(made) : newCertificate();
            KeyStore server = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                server.load(in, PASSWORD);
            }
            if (made == null) {
                trust(server, keys.getParentFile());
                System.setProperty("localtls.keystore", keys.getPath());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(server, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            context = tls;
            return context;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static File newCertificate() throws Exception {
        File dir = Files.createTempDirectory("localtls").toFile();
        dir.deleteOnExit();
        File keys = new File(dir, "server.p12");
        File log = new File(dir, "keytool.log");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost,dns:" + UploadCloud.ZONE_HOST, "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).redirectOutput(log).start();
        if (!keytool.waitFor(60, TimeUnit.SECONDS) || keytool.exitValue() != 0) {
            throw new IllegalStateException("keytool could not make the local certificate");
        }
        keys.deleteOnExit();
        log.deleteOnExit();
        return keys;
    }

    /** The JDK's authorities and the certificate become the process's trust store. */
    private static void trust(KeyStore server, File dir) throws Exception {
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        File cacerts = new File(System.getProperty("java.home"), "lib" + File.separator + "security" + File.separator + "cacerts");
        try (InputStream in = new FileInputStream(cacerts)) {
            trust.load(in, null);
        }
        trust.setCertificateEntry("localtls", server.getCertificate("server"));
        File trustFile = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, PASSWORD);
        }
        trustFile.deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", trust.getType());
        forgetDefaultTrust();
    }
}
