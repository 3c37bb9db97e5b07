package com.example.administrator.wisdom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.device.activity.MyDeviceListActivity;
import com.example.administrator.wisdom.video.VideoFullActivity;
import com.example.administrator.wisdom.zhumian.activity.ZhumianListChildActivity;
import com.example.administrator.wisdom.zhumian.activity.ZhumianListTimeChildActivity;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.example.administrator.wisdom.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 (sleep aid: audio and video) and 16 (my devices). */
@RunWith(RobolectricTestRunner.class)
public class SleepAidAndDevicesTest {

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        backend();
        login("1");
        StarrySky.with().stopMusic();
    }

    @After
    public void tearDown() {
        StarrySky.with().stopMusic();
        if (main != null) main.pause().stop().destroy(); // stops the home page's refresh timer
    }

    /** Opens a tab of the main screen, taps a row in it and builds the screen that row starts. */
    private <T extends Activity> T open(int tab, int row, Class<T> screen) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(row).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The texts of view id in the rows the list shows. */
    private static List<String> rows(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the players run for about that many seconds (the looper's steps add a little to each tick). */
    private static void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 300));
    }

    @Test
    public void musicPlaysAndPauses() {
        ZhumianListChildActivity music = open(R.id.rl_shopcar, R.id.zhumian_music, ZhumianListChildActivity.class);
        RecyclerView list = music.findViewById(R.id.recyclerview);
        waitFor(() -> rows(list, R.id.tv_title).size() == 5);
        assertEquals("海浪轻拍", rows(list, R.id.tv_title).get(1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        SongInfo now = StarrySky.with().getNowPlayingSongInfo();
        assertEquals("sea_waves.mp3", now.getSongId());
        assertEquals(System.getProperty("wisdom.api") + "sleepaid/audio/sea_waves.mp3", now.getSongUrl());
        assertTrue(StarrySky.with().isPlaying());
        assertEquals(List.of("播放", "播放中", "播放", "播放", "播放"), rows(list, R.id.tv_state));
        play(3);
        assertEquals("00:03", text(music, R.id.tv_progress));
        assertEquals("03:00", text(music, R.id.tv_max));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(StarrySky.with().isPlaying());
        assertEquals("播放", rows(list, R.id.tv_state).get(1));
        play(2);
        assertEquals("00:03", text(music, R.id.tv_progress));

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("guqin_pingsha.mp3", StarrySky.with().getNowPlayingSongInfo().getSongId());
        assertEquals("播放中", rows(list, R.id.tv_state).get(3));
    }

    @Test
    public void yogaVideoPlaysFullScreenAndPausesWithThePage() {
        ZhumianListTimeChildActivity yoga = open(R.id.rl_shopcar, R.id.zhumian_yoga, ZhumianListTimeChildActivity.class);
        RecyclerView list = yoga.findViewById(R.id.recyclerview);
        waitFor(() -> rows(list, R.id.tv_title).size() == 3);
        assertEquals(List.of("睡前舒缓瑜伽", "肩颈放松拉伸", "腹式呼吸练习"), rows(list, R.id.tv_title));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(yoga).getNextStartedActivity();
        assertEquals(System.getProperty("wisdom.api") + "sleepaid/video/yoga_neck.mp4", next.getStringExtra("url"));
        ActivityController<VideoFullActivity> video = Robolectric.buildActivity(VideoFullActivity.class, next).setup();
        play(2);
        assertEquals("01:00", text(video.get(), R.id.tv_max));
        assertEquals("00:02", text(video.get(), R.id.tv_progress));

        video.pause();
        play(2);
        assertEquals("00:02", text(video.get(), R.id.tv_progress));
        video.resume();
        play(1);
        assertEquals("00:03", text(video.get(), R.id.tv_progress));
        video.get().findViewById(R.id.act_back).performClick();
        assertTrue(video.get().isFinishing());
        video.pause().stop().destroy();
    }

    @Test
    public void myDevicesListsTheBoundDevicesOrSaysThereAreNone() {
        MyDeviceListActivity devices = open(R.id.rl_me, R.id.me_mydevice, MyDeviceListActivity.class);
        assertEquals("我的设备", text(devices, R.id.toolbar_title));
        RecyclerView list = devices.findViewById(R.id.recyclerview);
        waitFor(() -> rows(list, R.id.tv_title).size() == 3);
        assertEquals(List.of("生命健康监测仪", "睡眠监测智能床垫", "睡眠监测智能睡枕"), rows(list, R.id.tv_title));
        assertEquals("设备编号：RY-SZ2308150003", rows(list, R.id.tv_code).get(2));
        assertEquals(View.GONE, devices.findViewById(R.id.tv_empty).getVisibility());

        for (String user : new String[]{"4", "99"}) { // no devices; unknown user
            login(user);
            MyDeviceListActivity none = Robolectric.buildActivity(MyDeviceListActivity.class).setup().get();
            waitFor(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, none.findViewById(R.id.recyclerview).getVisibility());
        }
    }
}
