// Stand-in for a device in Airkiss (broadcast) mode: the real device sniffs the phone's UDP broadcasts to
// 255.255.255.255:10000, reads the SSID, password and random key from the packet LENGTHS (AirkissEncoder's
// encoding), joins the Wi-Fi and then sends the key byte back to the phone's UDP port 10000.
// This one receives on 127.0.0.1 (set cynoro.airkiss.host / cynoro.airkiss.port to the port start() returns) and
// answers to 127.0.0.1:10000, where AirkissActivator listens.
package com.cynoro.netconfigsdk.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AirkissDevice extends UdpDevice {
    /** The phone's listening port (AirkissActivator binds it). */
    public static final int PHONE_PORT = 10000;
    private static final int KEY_REPEAT = 20;

    // results
    private String ssid;
    private String password;
    private int decodeCount;

    // decoder state (receive thread only)
    private final int[] fields = new int[4];
    private int fieldCount;
    private int totalLength = -1;
    private int ssidCrc = -1;
    private int passwordLength = -1;
    private final Map<Integer, byte[]> chunks = new HashMap<>();
    private int seqCrc = -1;
    private int seqIndex = -1;
    private final ByteArrayOutputStream seqData = new ByteArrayOutputStream();

    /** @param port UDP port on 127.0.0.1; 0 picks a free one */
    public AirkissDevice(int port) {
        super(port);
    }

    /** Last decoded SSID, or null. */
    public synchronized String getSsid() {
        return ssid;
    }

    /** Last decoded password, or null. */
    public synchronized String getPassword() {
        return password;
    }

    /** Waits until at least count decodes (about one per round the phone sends); true if they happened within timeoutMillis. */
    public synchronized boolean awaitDecodes(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (decodeCount < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    /**
     * A listener left on the phone port (e.g. by an earlier run) keeps it until a datagram arrives or 60 s
     * pass, so a next broadcast run in that time can't bind it. With no run in progress, this wakes such a
     * listener with one empty datagram and waits until the port is free.
     *
     * @return true if the phone port is free
     */
    public static boolean releasePhonePort(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            try (DatagramSocket probe = new DatagramSocket(PHONE_PORT)) {
                return true;
            } catch (SocketException busy) {
                if (System.currentTimeMillis() > end) {
                    return false;
                }
            }
            try (DatagramSocket poke = new DatagramSocket()) {
                poke.send(new DatagramPacket(new byte[0], 0, InetAddress.getLoopbackAddress(), PHONE_PORT));
            } catch (IOException ignored) {
                // try again
            }
            Thread.sleep(50);
        }
    }

    @Override
    void serve(DatagramSocket s) {
        byte[] buf = new byte[2048];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        while (!s.isClosed()) {
            try {
                packet.setLength(buf.length);
                s.receive(packet);
                Integer decodedKey = onLength(packet.getLength());
                if (decodedKey != null && answering) {
                    byte[] reply = {(byte) decodedKey.intValue()};
                    for (int i = 0; i < KEY_REPEAT; i++) {
                        s.send(new DatagramPacket(reply, 1, InetAddress.getLoopbackAddress(), PHONE_PORT));
                    }
                }
            } catch (IOException e) {
                return; // closed by stop()
            }
        }
    }

    /**
     * One packet length. Values below 0x80 are control fields, sent in fours: the magic code
     * (0x0_ 0x1_ 0x2_ 0x3_: total length of password+key+ssid, CRC-8 of the ssid; 0x08 in the first
     * field stands for a high nibble of 0), the prefix code (0x4_ 0x5_ 0x6_ 0x7_: password length and its
     * CRC-8); the sync lengths 1..4 match neither. A sequence is CRC-8(index, data)|0x80, index|0x80, then
     * up to 4 data bytes as 0x100|byte.
     *
     * @return the key once a whole transmission has been decoded, else null
     */
    private Integer onLength(int v) {
        if (v >= 0x100) {
            if (seqIndex >= 0) {
                seqData.write(v & 0xff);
                if (seqData.size() == 4) {
                    return endSequence();
                }
            }
            return null;
        }
        if (v >= 0x80) {
            if (seqCrc >= 0 && seqIndex < 0) {
                seqIndex = v & 0x7f;
                return null;
            }
            Integer result = endSequence();
            seqCrc = v;
            return result;
        }
        Integer result = endSequence();
        if (fieldCount == 4) {
            System.arraycopy(fields, 1, fields, 0, 3);
            fieldCount = 3;
        }
        fields[fieldCount++] = v;
        if (fieldCount == 4) {
            int high = fields[0] & 0x0f;
            if (fields[0] >> 4 == 0 && fields[1] >> 4 == 1 && fields[2] >> 4 == 2 && fields[3] >> 4 == 3) {
                int length = ((high == 8 ? 0 : high) << 4) | (fields[1] & 0x0f);
                int crc = ((fields[2] & 0x0f) << 4) | (fields[3] & 0x0f);
                if (length != totalLength || crc != ssidCrc) {
                    chunks.clear();
                    passwordLength = -1;
                }
                totalLength = length;
                ssidCrc = crc;
            } else if (fields[0] >> 4 == 4 && fields[1] >> 4 == 5 && fields[2] >> 4 == 6 && fields[3] >> 4 == 7) {
                int length = (high << 4) | (fields[1] & 0x0f);
                if (crc8(new byte[]{(byte) length}) == (((fields[2] & 0x0f) << 4) | (fields[3] & 0x0f))) {
                    passwordLength = length;
                }
            }
        }
        return result;
    }

    private Integer endSequence() {
        Integer result = null;
        if (seqIndex >= 0 && seqData.size() > 0) {
            byte[] data = seqData.toByteArray();
            byte[] checked = new byte[data.length + 1];
            checked[0] = (byte) seqIndex;
            System.arraycopy(data, 0, checked, 1, data.length);
            if ((crc8(checked) | 0x80) == seqCrc) {
                chunks.put(seqIndex, data);
                result = tryDecode();
            }
        }
        seqCrc = -1;
        seqIndex = -1;
        seqData.reset();
        return result;
    }

    /** password + key + ssid, once every chunk is there and the ssid matches its CRC. */
    private Integer tryDecode() {
        if (totalLength <= 0 || passwordLength < 0 || passwordLength >= totalLength) {
            return null;
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (int i = 0; i < (totalLength + 3) / 4; i++) {
            byte[] chunk = chunks.get(i);
            if (chunk == null) {
                return null;
            }
            all.write(chunk, 0, chunk.length);
        }
        byte[] code = all.toByteArray();
        if (code.length != totalLength) {
            return null;
        }
        byte[] ssidBytes = Arrays.copyOfRange(code, passwordLength + 1, totalLength);
        if (crc8(ssidBytes) != ssidCrc) {
            return null;
        }
        int decodedKey = code[passwordLength] & 0xff;
        synchronized (this) {
            password = new String(code, 0, passwordLength, StandardCharsets.UTF_8);
            ssid = new String(ssidBytes, StandardCharsets.UTF_8);
            decodeCount++;
            notifyAll();
        }
        // start over: the next decode needs the next round's magic code
        chunks.clear();
        totalLength = -1;
        ssidCrc = -1;
        passwordLength = -1;
        return decodedKey;
    }

    /** CRC-8/MAXIM (reflected polynomial 0x8C), as the Airkiss encoder uses. */
    static int crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            int d = b & 0xff;
            for (int i = 0; i < 8; i++) {
                boolean mix = ((crc ^ d) & 1) != 0;
                crc >>>= 1;
                if (mix) {
                    crc ^= 0x8c;
                }
                d >>>= 1;
            }
        }
        return crc;
    }
}
