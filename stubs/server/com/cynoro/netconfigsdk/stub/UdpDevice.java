// Part of the stand-ins for the Wi-Fi setup devices (HotspotDevice, AirkissDevice): the UDP socket on 127.0.0.1 that
// each listens on and its receive thread.
package com.cynoro.netconfigsdk.stub;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

abstract class UdpDevice {
    private final int requestedPort;
    private DatagramSocket socket;
    private Thread thread;
    volatile boolean answering = true;

    /** @param port UDP port on 127.0.0.1; 0 picks a free one */
    UdpDevice(int port) {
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
        }, getClass().getSimpleName());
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

    /** false: receive but never answer (the app then times out). */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** Receives on s until stop() closes it. */
    abstract void serve(DatagramSocket s);
}
