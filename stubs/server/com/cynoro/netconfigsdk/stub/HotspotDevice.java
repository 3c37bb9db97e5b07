// Stand-in for the device in hotspot mode: the real device opens its own Wi-Fi hotspot and listens for UDP on
// 192.168.10.254:8266; HotspotActivator sends it {ssid, password, cmdType:1, token} and waits for {cmdType:2}.
// This one listens on 127.0.0.1 (set cynoro.hotspot.host / cynoro.hotspot.port to getPort()).
package com.cynoro.netconfigsdk.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HotspotDevice {
    private final int requestedPort;
    private DatagramSocket socket;
    private Thread thread;
    private final List<JsonObject> received = new ArrayList<>();
    private volatile int replyCmdType = 2;
    private volatile boolean answering = true;

    /** @param port UDP port on 127.0.0.1; 0 picks a free one */
    public HotspotDevice(int port) {
        this.requestedPort = port;
    }

    /** Starts listening; returns the bound port. */
    public synchronized int start() throws IOException {
        socket = new DatagramSocket(requestedPort, InetAddress.getLoopbackAddress());
        final DatagramSocket s = socket;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve(s);
            }
        }, "HotspotDevice");
        thread.setDaemon(true);
        thread.start();
        return s.getLocalPort();
    }

    public synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        if (thread != null) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    public synchronized int getPort() {
        return socket == null ? -1 : socket.getLocalPort();
    }

    /** cmdType of the answer (2 = success; anything else makes the app report WifiDataSendFailed). */
    public void setReplyCmdType(int cmdType) {
        this.replyCmdType = cmdType;
    }

    /** false: receive but never answer (the app then times out). */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** Every JSON request received, oldest first. */
    public synchronized List<JsonObject> getReceived() {
        return new ArrayList<>(received);
    }

    public String getSsid() {
        return lastString("ssid");
    }

    public String getPassword() {
        return lastString("password");
    }

    public String getToken() {
        return lastString("token");
    }

    /** Waits until at least count requests have arrived; true if they did within timeoutMillis. */
    public synchronized boolean awaitRequests(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (received.size() < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    private synchronized String lastString(String key) {
        if (received.isEmpty()) {
            return null;
        }
        JsonObject last = received.get(received.size() - 1);
        return last.has(key) && !last.get(key).isJsonNull() ? last.get(key).getAsString() : null;
    }

    private void serve(DatagramSocket s) {
        byte[] buf = new byte[2048];
        while (!s.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                return; // closed by stop()
            }
            JsonObject request;
            try {
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                request = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                continue; // not JSON: a real device ignores it
            }
            synchronized (this) {
                received.add(request);
                notifyAll();
            }
            if (answering && request.has("cmdType") && request.get("cmdType").getAsInt() == 1) {
                JsonObject reply = new JsonObject();
                reply.addProperty("cmdType", replyCmdType);
                byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
                try {
                    s.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
                } catch (IOException e) {
                    return;
                }
            }
        }
    }
}
