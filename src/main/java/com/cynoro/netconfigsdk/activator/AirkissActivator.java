/*
 * Runs one broadcast-style Wi-Fi configuration attempt on two threads. A sender transmits the
 * AirkissEncoder output as UDP packets whose lengths carry the encoded values, and a listener on
 * UDP port 10000 reports success once enough replies start with the encoder's random key. A timer
 * ends the attempt with a timeout if the listener is still running. threadStates is the shared
 * flag map: 1 is set when a thread starts, 2 by stopConfig or a failure, 3 by the listener on
 * success and 4 by the timer. Each loop exits on 2 or 4, and each failure path first checks for 1.
 */
package com.cynoro.netconfigsdk.activator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cynoro.netconfigsdk.encoder.AirkissEncoder;
import com.cynoro.netconfigsdk.enums.ConfigError;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 智能配网
 */
class AirkissActivator extends ActivatorBase {
    /**
     * Random key taken from the encoder; a received packet counts as a reply only if its first
     * byte equals it.
     */
    private volatile char marker;
    /**
     * Set by the sender once marker is assigned; until then the listener counts nothing.
     */
    private volatile boolean sending;
    /**
     * Replies seen in this attempt; more than 5 means success.
     */
    private volatile int matchCount;
    private Thread sendThread;
    private Thread listenThread;
    /**
     * Kept so the timer and stopConfig can close it and unblock a pending receive.
     */
    private volatile DatagramSocket listenSocket;
    private Timer timer;
    /**
     * Keyed by Thread, so a new attempt's entries do not overwrite the states of an earlier
     * attempt's threads.
     */
    private ConcurrentHashMap<Thread, Integer> threadStates = new ConcurrentHashMap<>();

    public AirkissActivator(Context context) {
        super(context);
    }

    /**
     * The state is set to 1 before start, so the first loop check and startConfig's duplicate
     * check both see the thread as running.
     */
    private void startListening() {
        listenThread = new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramSocket server = null;
                try {
                    byte[] buf = new byte[5 * 3000];
                    server = new DatagramSocket(10000);
                    listenSocket = server;
                    // If nothing arrives for 60 s, receive throws a timeout IOException; the state
                    // is still 1 then, so the finally block reports SocketError.
                    server.setSoTimeout(60 * 1000);
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    while (true) {
                        Integer state = threadStates.get(Thread.currentThread());
                        if (state != null && (state == 2 || state == 4)) {
                            break;
                        }
                        // Blocks here; closing listenSocket from the timer or stopConfig makes
                        // this throw, and since the state is already 4 or 2 by then, no
                        // SocketError follows.
                        server.receive(packet);
                        buf = packet.getData();
                        for (int i = 0; i < buf.length; i++) {
                            if (buf[i] != 0) {
                                Log.d("buf", "index: " + i + " | " + ((char) buf[i]));
                            }
                            // Only index 0 can match, so each packet adds at most one; six packets
                            // beginning with the key push matchCount to 6 and end the attempt.
                            if (sending && buf[i] == marker && i == 0) {
                                matchCount++;
                            }
                        }
                        if (matchCount > 5) {
                            //发现完整数据包
                            threadStates.put(Thread.currentThread(), 3);
                            notifySuccess();
                            break;
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (server != null) {
                            server.disconnect();
                            server.close();
                        }
                        // State 1 here means the loop ended on an exception nobody requested;
                        // success, stop and timeout have all moved the state away from 1 already.
                        Integer state = threadStates.get(Thread.currentThread());
                        if (state != null && state == 1) {
                            threadStates.put(Thread.currentThread(), 2);
                            notifyFailed(ConfigError.SocketError);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        threadStates.put(listenThread, 1);
        listenThread.start();
    }

    private void notifySuccess() {
        if (callback != null) {
            callback.onConfigSuccess();
        }
    }

    private void notifyTimeout() {
        if (callback != null) {
            callback.onConfigFailed(ConfigError.TimeOut);
        }
    }

    private void cancelTimer() {
        if (timer == null) {
            return;
        }
        try {
            timer.cancel();
            timer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startConfig(String ssid, String password, int timeout) {
        if (ssid == null || TextUtils.isEmpty(ssid.trim())) {
            notifyFailed(ConfigError.SSIDEmpty);
            return;
        }

        if (listenThread != null) {
            Integer state = threadStates.get(listenThread);
            if (state != null && state == 1) {
                notifyFailed(ConfigError.StartDuplicate);
                return;
            }
        }

        // Reset before the threads start so nothing is counted until the new sender has published
        // its key.
        sending = false;
        matchCount = 0;
        startSending(ssid, password);
        startListening();
        scheduleTimeout(timeout);
    }

    /**
     * Replaces any pending timer; the task runs once, timeout milliseconds from now.
     */
    private void scheduleTimeout(int timeout) {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                cancel();
                cancelTimer();
                if (listenThread != null) {
                    Integer state = threadStates.get(listenThread);
                    // Acts only while the listener is still running, so a success or stop that
                    // came first wins and no timeout is reported.
                    if (state != null && 1 == state) {
                        threadStates.put(listenThread, 4);
                        // Marking the sender 4 stops its loop before the next packet.
                        threadStates.put(sendThread, 4);
                        notifyTimeout();
                        // Closing the socket wakes the listener's blocking receive so its thread
                        // can exit.
                        if (listenSocket != null) {
                            listenSocket.close();
                        }
                    }
                }
            }
        }, timeout);
    }

    /**
     * Stopping is cooperative: each thread sees state 2 at its next loop check, and the listener
     * is also woken by the closed socket. No callback is fired.
     */
    public void stopConfig() {
        if (sendThread != null) {
            threadStates.put(sendThread, 2);
        }
        if (listenThread != null) {
            threadStates.put(listenThread, 2);
        }
        if (listenSocket != null) {
            listenSocket.close();
        }
        cancelTimer();
    }

    /**
     * The encoder is built on the new thread, so the encoding work stays off the caller's thread;
     * then one packet is sent per encoded value.
     */
    private void startSending(final String ssid, final String password) {
        sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = new byte[1500];
                AirkissEncoder encoder = new AirkissEncoder(ssid, password);
                // marker must be set before sending becomes true, because the listener reads both
                // without locking and only compares against marker once sending is true.
                marker = encoder.getKey();
                sending = true;
                matchCount = 0;
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    socket.setBroadcast(true);
                    int[] encoded = encoder.getEncoded();
                    for (int i = 0; i < encoded.length; i++) {
                        Integer state = threadStates.get(Thread.currentThread());
                        if (state != null && (state == 2 || state == 4)) {
                            break;
                        }
                        // The payload is all zeros; only the packet length, equal to the encoded
                        // value (at most 511), carries data. Host and port can be overridden
                        // through system properties and default to the broadcast address and port
                        // 10000.
                        socket.send(new DatagramPacket(data, encoded[i],
                                InetAddress.getByName(System.getProperty("cynoro.airkiss.host", "255.255.255.255")), Integer.getInteger("cynoro.airkiss.port", 10000)));
                        // Spaces packets about 4 ms apart, so the 3,275 values of a 4-byte SSID
                        // and 8-byte password take roughly 13 s.
                        Thread.sleep(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //如果没有被取消，则通知发送失败
                    Integer state = threadStates.get(Thread.currentThread());
                    // Reports only if not already stopped or timed out; stopConfig then stops the
                    // listener and timer too, and the listener's finally sees state 2 and stays
                    // silent.
                    if (state != null && state == 1) {
                        threadStates.put(Thread.currentThread(), 2);
                        notifyFailed(ConfigError.SocketError);
                        stopConfig();
                    }
                } finally {
                    try {
                        socket.disconnect();
                        socket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        threadStates.put(sendThread, 1);
        sendThread.start();
    }

    private void notifyFailed(ConfigError code) {
        if (callback != null) {
            callback.onConfigFailed(code);
        }
    }
}
