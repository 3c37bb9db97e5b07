/*
 * Drives Wi-Fi provisioning of a device over Bluetooth. startDiscovery installs a BluetoothManager
 * callback and starts scanning; discovered devices and pairing go to the DiscoveryListener, and
 * connectDevice connects to a chosen device. startConfig stores the credentials, sets state to 1,
 * arms a timeout timer and writes an opening command a second later. A four-byte reply starting
 * 0x40 makes the callback write four commands that carry the SSID and password. A five-byte reply
 * starting 0xf1 reports success. Success and timeout both try to move state away from 1, so only
 * the first one reports.
 */
package com.cynoro.netconfigsdk.activator;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cynoro.netconfigsdk.bluetooth.BluetoothKitDevice;
import com.cynoro.netconfigsdk.bluetooth.BluetoothManager;
import com.cynoro.netconfigsdk.util.BitUtils;
import com.cynoro.netconfigsdk.util.ChecksumUtils;
import com.cynoro.netconfigsdk.util.HexUtils;
import com.cynoro.netconfigsdk.enums.ConfigError;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

class BluetoothActivator extends ActivatorBase {

    private static final String TAG = "BluetoothActivator";

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs this
     * activator, and that thread must have one.
     */
    private Handler handler = new Handler();
    private BluetoothManager bluetoothManager;
    private Timer timer;
    private String ssid;
    private String password;

    /**
     * Run state shared by the Bluetooth callback and the timer thread: 0 before any start, 1 while
     * configuring, 3 after success, 4 after timeout.
     */
    private AtomicInteger state = new AtomicInteger(0);

    private DiscoveryListener listener;

    public BluetoothActivator(Context context) {
        super(context);
        bluetoothManager = new BluetoothManager(context);
    }

    /**
     * Also drops every pending delayed write, so commands queued 50 to 150 ms ahead are not sent
     * after a stop, timeout or success.
     */
    private void release(){
        bluetoothManager.disconnect();
        bluetoothManager.close();
        handler.removeCallbacksAndMessages(null);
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

    public void startDiscovery() {
        bluetoothManager.setCallback(new BluetoothManager.BluetoothCallback() {
            @Override
            public void onDeviceDiscovered(BluetoothKitDevice device) {
                if(listener != null){
                    listener.onBluetoothDeviceDiscovery(device);
                }
            }

            @Override
            public void onDiscoveryFailed() {
                if(callback != null){
                    callback.onConfigFailed(ConfigError.BLEDiscoverServiceFailed);
                }
            }

            @Override
            public void onBluetoothPairingSuccess() {
                if(listener != null){
                    listener.onBluetoothPairingSuccess();
                }
            }

            @Override
            public void onConnectFailed() {
                if(callback != null){
                    callback.onConfigFailed(ConfigError.BLEConnectFailed);
                }
            }

            @Override
            public void onDataReceived(byte[] result) {
                // The first branch handles the device's request for credentials. result[1] is a
                // flag byte that is echoed into every reply command and also chooses how the SSID
                // and password are encoded.
                if(result.length == 4 && result[0] == 0x40 && result[2] == 0 && result[3] == 0){
                    // Frames that arrive before startConfig has stored an SSID are ignored.
                    if(TextUtils.isEmpty(ssid)){
                        return;
                    }

                    // Example: a flag byte of 3 has bits 0 and 1 set, so the fields are encoded, a
                    // checksum is appended, and each command carries "03".
                    boolean appendChecksum = BitUtils.isBitSet(result[1], 1);
                    boolean xorEncode = BitUtils.isBitSet(result[1], 0);

                    // The length counts encoded bytes, not characters, so a multi-byte character
                    // adds more than one.
                    int ssidLen = ssid.getBytes().length;
                    int passwordLen = (password != null) ? password.getBytes().length : 0;
                    // These four writes go out at 0, 50, 100 and 150 ms through the handler, which
                    // keeps them in order.
                    bluetoothManager.write("10 0" + result[1] + " 01 00");
                    StringBuilder cmd = new StringBuilder("11 0" + result[1] + " 02 " + HexUtils.padHex(Integer.toHexString(ssidLen),2)).append(" ");
                    String rawSSID = HexUtils.stringToHex(ssid);
                    if(xorEncode){
                        // The key is the bytes of the decimal length text. For example, a 12-byte
                        // SSID gives the key bytes of "12".
                        byte[] key = HexUtils.hexToBytes(HexUtils.stringToHex(String.valueOf(ssidLen)));
                        byte[] data = HexUtils.hexToBytes(rawSSID);
                        rawSSID = HexUtils.bytesToHex(ChecksumUtils.encode(data, key), true);
                    }

                    if(appendChecksum){
                        // The checksum covers the plain SSID bytes, not the encoded ones.
                        String checkSum = ChecksumUtils.checksum(HexUtils.hexToBytes(HexUtils.stringToHex(ssid)));
                        int checkSum0 = Integer.parseInt(checkSum, 16);
                        checkSum0 += 2;
                        checkSum0 += ssidLen;

                        // The (short) cast plus substring(4) keeps only the low 16 bits. For
                        // example, if the checksum is 0x0100 and the SSID is 4 bytes, 256+2+4 =
                        // 262 gives "0106", which is sent low byte first as " 06 01".
                        String checkSumHex = HexUtils.padHex(Integer.toHexString((short)checkSum0), 8).substring(4);

                        String lowByte = checkSumHex.substring(2);
                        String highByte = checkSumHex.substring(0, 2);
                        rawSSID += ( " " + lowByte + " " + highByte);
                    }
                    cmd.append(rawSSID);
                    sendDelayed(cmd.toString(), 50);

                    //如果密码不为空，使用空格隔开
                    StringBuilder cmd1 = new StringBuilder("21 0" + result[1] + " 03 " + HexUtils.padHex(Integer.toHexString(passwordLen),2));
                    // The space goes in only when there is a password, so an empty password ends
                    // the command at its length "00".
                    if(passwordLen > 0){
                        cmd1.append(" ");
                    }

                    String rawPwd = HexUtils.stringToHex(password);
                    if(xorEncode && passwordLen > 0){
                        byte[] key = HexUtils.hexToBytes(HexUtils.stringToHex(String.valueOf(passwordLen)));
                        byte[] data = HexUtils.hexToBytes(rawPwd);
                        rawPwd = HexUtils.bytesToHex(ChecksumUtils.encode(data, key), true);
                    }

                    if(appendChecksum){
                        //密码为空时校验和取0
                        String checkSum = (passwordLen == 0) ? "0000" : ChecksumUtils.checksum(HexUtils.hexToBytes(HexUtils.stringToHex(password)));
                        int checkSum0 = Integer.parseInt(checkSum, 16);
                        checkSum0 += 3;
                        checkSum0 += passwordLen;

                        String checkSumHex = HexUtils.padHex(Integer.toHexString((short)checkSum0), 8).substring(4);

                        String lowByte = checkSumHex.substring(2);
                        String highByte = checkSumHex.substring(0, 2);
                        rawPwd += ( " " + lowByte + " " + highByte);
                    }
                    cmd1.append(rawPwd);
                    sendDelayed(cmd1.toString(), 100);

                    sendDelayed("20 0" + result[1] + " 04 00", 150);
                }else if(result.length == 5 && result[0] == (byte)0xf1 && result[2] == 0x01 && result[3] == 0x01){
                    // Success is reported only if the timeout has not already moved state off 1.
                    // The connection is released before the callback runs.
                    if(callback != null && state.compareAndSet(1, 3)){
                        release();
                        callback.onConfigSuccess();
                    }
                }
            }
        });
        bluetoothManager.start();
    }

    /**
     * Stop does not change state, so a timer already running can still report.
     */
    public void stop(){
        release();
        cancelTimer();
    }

    /**
     * 断开蓝牙连接。
     */
    public void disconnect(){
        bluetoothManager.disconnect();
    }

    @Override
    public void startConfig(String ssid, String password, int timeout) {
        // A null, empty or all-blank SSID fails straight away, without starting the timer.
        if(ssid == null || TextUtils.isEmpty(ssid.trim())){
            notifyError(ConfigError.SSIDEmpty);
            return;
        }
        this.ssid = ssid;
        this.password = password;

        // State must be 1 before the timer is armed, because both the timeout and the success
        // frame compare against 1.
        state.set(1);
        startTimeoutTimer(timeout);

        //延迟一秒发送
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothManager.write("30 00 00 00");
            }
        }, 1000);
    }

    public boolean isBluetoothConnected(){
        return bluetoothManager.isConnected();
    }

    private void startTimeoutTimer(int timeout){
        cancelTimer();
        timer = new Timer();
        // The task runs on the Timer's own thread, so TimeOut is delivered off the handler thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "计时时间到！");
                cancel();
                cancelTimer();
                Log.d(TAG, "status: " + state.get());
                // Reports only if configuration is still in progress. After a success, state is 3
                // and the timer does nothing.
                if(state.compareAndSet(1, 4)){
                    notifyError(ConfigError.TimeOut);
                    release();
                }
            }
        }, timeout);
    }

    private void sendDelayed(final String command, int time){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothManager.write(command);
            }
        }, time);
    }

    private void notifyError(ConfigError errorCode){
        if(callback != null){
            callback.onConfigFailed(errorCode);
        }
    }

    public void connectDevice(final BluetoothKitDevice device) {
        Log.d(TAG, "connectBluetoothDevice() called with: device = [" + device + "]");
        bluetoothManager.connect(device);
    }

    public void setDiscoveryListener(DiscoveryListener listener) {
        this.listener = listener;
    }


    /**
     * Receives scan results and pairing success. Failures go to the base class's callback instead.
     */
    interface DiscoveryListener{
        void onBluetoothDeviceDiscovery(BluetoothKitDevice device);
        void onBluetoothPairingSuccess();
    }
}
