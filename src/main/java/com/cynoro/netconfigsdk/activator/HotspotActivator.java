/*
 * Sends Wi-Fi credentials to a device as one JSON UDP datagram and waits for a single reply.
 * startConfig rejects an empty SSID or a second start while state is 1. startSend then sets state
 * 1, runs ConfigSender on a new thread and arms a timeout Timer. The shared AtomicInteger decides
 * one outcome: 3 for a reply with cmdType 2, 4 for any other reply or a timeout, and 2 when the
 * sender ends by exception. Only the first move away from 1 notifies the callback. Closing the
 * sockets ends the blocking receive.
 */
package com.cynoro.netconfigsdk.activator;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cynoro.netconfigsdk.enums.ConfigError;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

class HotspotActivator extends ActivatorBase {

    private static final String TAG = "HotspotActivator";

    private DatagramSocket udpSocket;
    private Socket socket;
    private Timer timer;

    private Handler handler = new Handler();

    /**
     * Run state shared by the sender thread, the timer thread and startConfig: 1 means running,
     * and 2, 3 and 4 are final outcomes.
     */
    private AtomicInteger state = new AtomicInteger(0);

    public HotspotActivator(Context context) {
        super(context);
    }


    /**
     * State is set before the thread starts, so a fast reply cannot find state 0 and skip
     * notifying.
     */
    private void startSend(String ssid, String password, final int timeout){
        state.set(1);
        new Thread(new ConfigSender(ssid, password)).start();

        startTimer(timeout);
    }

    private void notifySuccess() {
        if(callback != null){
            callback.onConfigSuccess();
        }
    }

    private void cancelTimer(){
        if(timer != null){
            try {
                timer.cancel();
                timer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ConfigSender implements Runnable{

        private String ssid;
        private String password;

        ConfigSender(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }

        String buildJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("ssid", ssid);
            json.put("password", password);
            json.put("cmdType", 1);
            json.put("token", "YOUR_DEVICE_TOKEN");
            return json.toString();
        }

        @Override
        public void run() {
            try {
                final byte[] tobeSend = buildJson().getBytes();
                udpSocket = new DatagramSocket();
                // Host and port come from system properties and fall back to built-in defaults.
                DatagramPacket packet = new DatagramPacket(tobeSend, tobeSend.length, InetAddress.getByName(System.getProperty("cynoro.hotspot.host", "192.168.10.254")), Integer.getInteger("cynoro.hotspot.port", 8266));
                udpSocket.send(packet);

                //等待数据返回
                byte[] buffer = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
                // Blocks with no socket timeout. It returns only on a packet, or throws when the
                // timer or stop closes the socket.
                udpSocket.receive(receivePacket);

                // Replies longer than the 1024-byte buffer are cut short. The JSON then fails to
                // parse, and finally reports SocketError.
                String rawData = new String(receivePacket.getData(), 0, receivePacket.getLength());

                if(!TextUtils.isEmpty(rawData)){
                    JSONObject jsonObject = new JSONObject(rawData);
                    // A reply without cmdType throws JSONException and is handled the same way.
                    int retCode = jsonObject.getInt("cmdType");
                    if(retCode == 2){
                        //配置完成，成功！
                        if(state.compareAndSet(1, 3)){
                            notifySuccess();
                        }
                    }else if(state.compareAndSet(1, 4)){//已通知失败，finally 中不再报 SocketError
                        notifyError(ConfigError.WifiDataSendFailed);
                    }
                }else if(state.compareAndSet(1, 4)){//已通知失败，finally 中不再报 SocketError
                    notifyError(ConfigError.WifiDataSendFailed);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally{
                // Reached on every exit. State is still 1 only when an exception ended the run,
                // because success, failure and timeout have already moved it. So SocketError is
                // sent only in that case, and a timeout that closed the socket is not reported
                // twice.
                if(state.compareAndSet(1, 2)){
                    notifyError(ConfigError.SocketError);
                }
                cancelTimer();
                closeSockets();
            }
        }
    }


    @Override
    public void startConfig(String ssid, String password, int timeout) {
        if(ssid == null || TextUtils.isEmpty(ssid.trim())){
            notifyError(ConfigError.SSIDEmpty);
            return;
        }
        // After any outcome, state is 2, 3 or 4, so a new start is allowed then.
        if(state.get() == 1){
            notifyError(ConfigError.StartDuplicate);
            return;
        }
        startSend(ssid, password, timeout);
    }


    /**
     * Each close step has its own try, so a failure in one does not skip the rest.
     */
    private void closeSockets(){
        if(udpSocket != null){
            try {
                udpSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(socket != null) {
            try {
                socket.shutdownInput();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                socket.shutdownOutput();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop(){
        // When the sender has already ended with a socket error, there is nothing left to close.
        if(state.get() == 2){ //已经结束了，无需继续
            return;
        }
        handler.removeCallbacksAndMessages(null);
        // If the sender is still blocked in receive, closing the UDP socket makes it throw. Its
        // finally then reports SocketError, because stop leaves state at 1.
        closeSockets();
        cancelTimer();
    }

    private void startTimer(int timeOut){
        //开启计时，超时则通知超时错误并关闭连接
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "计时时间到！");
                cancel();
                cancelTimer();
                Log.d(TAG, "status: " + state.get() + callback);
                // Moving to 4 before closing the sockets keeps the sender's finally from also
                // reporting SocketError.
                if(state.compareAndSet(1, 4)){
                    Log.d(TAG, "BEFORE NOTIFY");
                    notifyError(ConfigError.TimeOut);
                    Log.d(TAG, "BEFORE CLOSE");
                    closeSockets();
                }
            }
        }, timeOut);
    }

    /**
     * Runs on whichever thread reports the failure: the caller, the sender thread or the timer
     * thread.
     */
    private void notifyError(ConfigError errorCode){
        Log.d(TAG, "notifyError() called with: error = [" + errorCode + "]");
        if(callback != null){
            callback.onConfigFailed(errorCode);
        }
    }
}
