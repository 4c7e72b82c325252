/*
 * Wraps the platform's default SSLSocketFactory in TLSSocketFactory, which forwards every call to
 * it. Each socket returned by the overridden createSocket methods is passed through enforceTls12
 * before the caller gets it.
 */
package com.solvivik.module.connect.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class ProvisioningClient {

    // Force enable TLS 1.2 for any SSLSocket.
    public static class TLSSocketFactory extends SSLSocketFactory {

        /**
         * Null and non-SSL sockets come back unchanged. For an SSLSocket that lists TLSv1.2 as
         * supported, the enabled protocols are replaced by that single entry, so any other
         * version, newer ones included, is switched off. If TLSv1.2 is not listed, the delegate's
         * defaults are kept.
         */
        private static Socket enforceTls12(Socket socket) {
            if (socket != null && socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                if (supportsTls12(sslSocket)) {
                    sslSocket.setEnabledProtocols(new String[]{"TLSv1.2"});
                }
            }
            return socket;
        }

        /**
         * This is a linear, case-sensitive scan for the exact string "TLSv1.2" among the socket's
         * supported protocols.
         */
        private static boolean supportsTls12(SSLSocket socket) {
            String[] supportedProtocols = socket.getSupportedProtocols();
            for (String protocol : supportedProtocols) {
                if (protocol.equals("TLSv1.2")) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The delegate is taken from SSLSocketFactory.getDefault() when the factory is
         * constructed. Cipher-suite queries are answered by it unchanged.
         */
        private SSLSocketFactory delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            // This variant layers TLS over an already-connected socket, and the protocol
            // restriction applies to the layered socket it returns.
            Socket created = delegate.createSocket(socket, host, port, autoClose);
            return enforceTls12(created);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            Socket socket = delegate.createSocket(host, port);
            return enforceTls12(socket);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
            Socket socket = delegate.createSocket(host, port, localHost, localPort);
            return enforceTls12(socket);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            Socket socket = delegate.createSocket(host, port);
            return enforceTls12(socket);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            Socket socket = delegate.createSocket(address, port, localAddress, localPort);
            return enforceTls12(socket);
        }
    }
}
