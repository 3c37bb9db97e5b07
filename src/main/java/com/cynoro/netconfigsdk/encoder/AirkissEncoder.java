/*
 * Turns an SSID and password into a sequence of small integers, each meant to be sent as one
 * packet length, with a random key placed in the payload between the password and the SSID. The
 * constructor builds five rounds. Each round holds a sync run, a header carrying the total length
 * and the SSID CRC, then fifteen repeats of the password length and the payload chunks. Range bits
 * tag each value so its kind can be told apart.
 */
package com.cynoro.netconfigsdk.encoder;

import java.util.Arrays;
import java.util.Random;

public class AirkissEncoder {
    /**
     * Fixed capacity; a 4-byte SSID and an 8-byte password use 655 values per round, 3,275 in all.
     */
    private int[] encoded = new int[32768];
    private int length = 0;
    /**
     * Drawn from 0 to 126, so it encodes as a single byte in the payload under the UTF-8 default
     * charset.
     */
    private char key = (char) new Random().nextInt(127);

    public AirkissEncoder(String ssid, String password) {
        int index = 0;
        for (int i = 5; i > 0; i--) {
            byte[] buffer;
            sendSyncFrame();
            encodeHeader(ssid, password);
            for (int c = 0; c < 15; c++) {
                encodeLength(password);
                // The payload is the password bytes, the key, then the SSID bytes; an 8-byte
                // password and a 4-byte SSID give 13 bytes, split into chunks of 4, 4, 4 and 1.
                byte[] code = (password + key + ssid).getBytes();
                for (index = 0; index < code.length / 4; index++) {
                    buffer = new byte[4];
                    System.arraycopy(code, index * 4, buffer, 0, 4);
                    encodeChunk(index, buffer);
                }
                if (code.length % 4 != 0) {
                    buffer = new byte[code.length % 4];
                    System.arraycopy(code, index * 4, buffer, 0, code.length % 4);
                    encodeChunk(index, buffer);
                }
            }
        }
    }

    private void sendSyncFrame() {
        for (int i = 0; i < 50; i++) {
            for (int channel = 1; channel <= 4; channel++) {
                emit(channel);
            }
        }
    }

    public int[] getEncoded() {
        return Arrays.copyOf(encoded, length);
    }

    public char getKey() {
        return key;
    }

    private void emit(int chunk) {
        encoded[length++] = chunk;
    }

    private void encodeLength(String code) {
        // This local shadows the length field, and emit still advances the field. For an 8-byte
        // password this emits 0x40 and 0x58 before the two CRC nibbles.
        int length = code.getBytes().length;
        int[] packet = new int[4];
        packet[0] = (((length >>> 4) & 0x0f) | 0x40);
        packet[1] = ((length & 0x0f) | 0x50);
        length = crc8(new byte[]{(byte) length});
        packet[2] = (((length >>> 4) & 0x0f) | 0x60);
        packet[3] = ((length & 0x0f) | 0x70);
        for (int i = 0; i < packet.length; i++) {
            emit(packet[i]);
        }
    }

    private int crc8(byte[] buf) {
        byte crc = 0;
        for (byte data : buf) {
            // Processes each byte least significant bit first, with constant 0x8C and initial
            // value 0.
            for (byte i = 8; i != 0; i = (byte) (i - 1)) {
                int b = crc & 0xff;
                int d = data & 0xff;
                crc = (byte) (b >>> 1);
                if (((b ^ d) & 0xff & 1) != 0) {
                    crc ^= 0x8C;
                }
                data = (byte) (d >>> 1);
            }
        }
        return crc & 0xff;
    }

    private int crc8(String code) {
        return crc8(code.getBytes());
    }

    private void encodeHeader(String ssid, String password) {
        int v = (ssid.getBytes().length + password.getBytes().length + 1);
        int[] packet = new int[4];
        packet[0] = ((v >>> 4) & 0x0f) | 0x00;
        // A zero high nibble is replaced by 0x08; a total of 13 gives 0x08 then 0x1D.
        packet[0] = (packet[0] == 0) ? packet[0] | 0x08 : packet[0];
        packet[1] = (v & 0x0f) | 0x10;

        v = crc8(ssid);
        packet[2] = ((v >>> 4) & 0x0f) | 0x20;
        packet[3] = (v & 0x0f) | 0x30;
        for (int i = 0; i < 20; i++) {
            for (int c = 0; c < packet.length; c++) {
                emit(packet[c]);
            }
        }
    }

    private void encodeChunk(int index, byte[] data) {
        byte[] buf = new byte[data.length + 1];
        buf[0] = (byte) (index & 0xff);
        System.arraycopy(data, 0, buf, 1, data.length);
        // Emits the CRC of index plus data with bit 7 set, then the index with bit 7 set, then
        // each data byte with bit 8 set, so a full 4-byte chunk is six values.
        emit(crc8(buf) | 0x80);
        emit(index | 0x80);
        for (byte datum : data) {
            emit((datum & 0xff) | 0x100);
        }
    }
}
