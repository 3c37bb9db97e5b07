// Stand-in for the device in hotspot mode: the real device opens its own Wi-Fi hotspot and listens for UDP on
// 192.168.10.254:8266; HotspotActivator sends it {ssid, password, cmdType:1, token} and waits for {cmdType:2}.
// This one listens on 127.0.0.1 (set cynoro.hotspot.host / cynoro.hotspot.port to the port start() returns).
package com.cynoro.netconfigsdk.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HotspotDevice extends UdpDevice {
    private final List<JsonObject> received = new ArrayList<>();
    private volatile int replyCmdType = 2;

    /** @param port UDP port on 127.0.0.1; 0 picks a free one */
    public HotspotDevice(int port) {
        super(port);
    }

    /** cmdType of the answer (2 = success; anything else makes the app report WifiDataSendFailed). */
    public void setReplyCmdType(int cmdType) {
        this.replyCmdType = cmdType;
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

    private synchronized String lastString(String key) {
        if (received.isEmpty()) {
            return null;
        }
        JsonObject last = received.get(received.size() - 1);
        return last.has(key) && !last.get(key).isJsonNull() ? last.get(key).getAsString() : null;
    }

    @Override
    void serve(DatagramSocket s) {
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
