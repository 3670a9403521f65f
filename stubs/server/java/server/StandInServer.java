/*
 * Stand-in for the app's backend server (me.tutu.robot's ApiConfig.baseUrl), which can't be had.
 * A small working server on okhttp3's MockWebServer, bound to 127.0.0.1: it serves every endpoint
 * of the app's ApiService from its own data (server/data.json) and what the app sends, plus files,
 * pages, short links, coupon-site pages and the chat robot's websocket end on path "tutu"; a second
 * listener serves the same over HTTPS, with a certificate made at start.
 * Tests call StandInServer.start() and set ApiConfig.baseUrl to baseUrl(); main() runs it alone.
 */
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.cert.X509Certificate;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StandInServer {

    private static StandInServer running;

    private final MockWebServer web, tls;
    private final X509Certificate certificate;
    private final Store store;
    private final RobotSocket robot;
    private final String baseUrl;

    private StandInServer(MockWebServer web, MockWebServer tls, X509Certificate certificate) {
        this.web = web;
        this.tls = tls;
        this.certificate = certificate;
        this.baseUrl = "http://127.0.0.1:" + web.getPort() + "/";
        this.store = new Store(baseUrl, "https://127.0.0.1:" + tls.getPort() + "/");
        this.robot = new RobotSocket(store.root.getAsJsonObject("robot"));
        web.setDispatcher(new ServedDispatcher(store, robot));
        tls.setDispatcher(web.getDispatcher());
    }

    /** Starts the server on a free port of 127.0.0.1, or returns the one already running in this JVM. */
    public static StandInServer start() {
        return start(0);
    }

    /** Like start(), on the given port (0 = any free port). */
    public static synchronized StandInServer start(int port) {
        if (running != null) return running;
        MockWebServer web = new MockWebServer(), tls = new MockWebServer();
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        try {
            // MockWebServer reuses the address only on a given port: a free port is taken first, so
            // that a stopped server can start again on the port the app was pointed at
            if (port == 0) {
                try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                    port = probe.getLocalPort();
                }
            }
            web.start(InetAddress.getByName("127.0.0.1"), port);
            tls.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
            tls.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        running = new StandInServer(web, tls, certificate.certificate());
        System.out.println("[stand-in] backend server at " + running.baseUrl);
        return running;
    }

    /** "http://127.0.0.1:<port>/", to put in ApiConfig.baseUrl. */
    public String baseUrl() {
        return baseUrl;
    }

    /** "ws://127.0.0.1:<port>/tutu", the chat robot's websocket end. */
    public String wsUrl() {
        return "ws://127.0.0.1:" + web.getPort() + "/tutu";
    }

    /** The HTTPS listener's certificate, for the host to trust. */
    public X509Certificate certificate() {
        return certificate;
    }

    public int port() {
        return web.getPort();
    }

    /** The last SMS code sent to this phone (also printed as "SMS <phone> <code>"), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.sms.get(phone);
        }
    }

    /** Renames a room of the robot's room list, or adds it if missing; sent on the next r_s_r. */
    public void setRoom(String chatroomWxId, String name) {
        robot.setRoom(chatroomWxId, name);
    }

    /** Removes a room from the robot's room list; true if it was there. */
    public boolean removeRoom(String chatroomWxId) {
        return robot.removeRoom(chatroomWxId);
    }

    /** The robot's room list now: chatroom_wx_id → chatroom_name. */
    public Map<String, String> rooms() {
        return robot.rooms();
    }

    /** What the app sent over the robot websocket, in order. */
    public java.util.List<String> robotMessages() {
        synchronized (robot) {
            return new java.util.ArrayList<>(robot.received);
        }
    }

    public static synchronized void stop() {
        if (running != null) running.shutdown();
    }

    public void shutdown() {
        synchronized (StandInServer.class) {
            try {
                web.shutdown();
                tls.shutdown();
            } catch (IOException e) {
                // already closed
            }
            if (running == this) running = null;
        }
    }

    /** Runs the server alone: java server.StandInServer [port]. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("base URL: " + s.baseUrl());
        System.out.println("websocket: " + s.wsUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::shutdown));
        Thread.currentThread().join();
    }
}
