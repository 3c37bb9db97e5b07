/*
 * Tests the warnings tab and its unread badge, warning history, the breathing and sleep warning
 * pages, the sleep-aid music and yoga video, and the device list. Each test drives real screens
 * against BackendServer, reloaded from the test data before every test. Tests change what the
 * backend answers by editing BackendServer.state() or setting BackendServer.down, and they wait on
 * the main looper for the answers. Screens opened through main() or mainTab() are closed in
 * tearDown. Any screen a test builds with its own ActivityController is destroyed by that test.
 */
package com.example.administrator.wisdom;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliPlayer;
import com.example.administrator.wisdom.activity.HXActivity;
import com.example.administrator.wisdom.activity.SleppingActivity;
import com.example.administrator.wisdom.device.activity.MyDeviceListActivity;
import com.example.administrator.wisdom.stub.BackendServer;
import com.example.administrator.wisdom.video.VideoFullActivity;
import com.example.administrator.wisdom.warmhistory.activity.WarmHistoryActivity;
import com.example.administrator.wisdom.zhumian.activity.ZhumianListChildActivity;
import com.example.administrator.wisdom.zhumian.activity.ZhumianListTimeChildActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static com.example.administrator.wisdom.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The warnings tab and badge, warning history, breathing and sleep warning pages; sleep aid; my devices. */
@RunWith(RobolectricTestRunner.class)
public class WarningsSleepAidDevicesTest {

    @Before
    public void setUp() {
        // Reloads the backend data, so edits a test makes to BackendServer.state() do not reach
        // the next test.
        backend();
        login("1");
        // StarrySky is process-wide, so a song still playing from an earlier test would change
        // isPlaying and the row states checked here.
        StarrySky.with().stopMusic();
    }

    @After
    public void tearDown() {
        StarrySky.with().stopMusic();
        // Destroys only the screens opened through main() or mainTab().
        closeMains();
    }

    /** The user's finger drags the list from y to toY and lets go; the screens wait 2 s before loading. */
    private static void drag(View list, float y, float toY) {
        // All four events share one down time and are 50 ms apart. The middle MOVE at the halfway
        // point makes the list see a real drag, not a jump.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (y + toY) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
        // 2100 ms covers the screens' 2 s delay before loading, plus margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    /** Lays the list out a few rows tall. */
    private static void layOut(View list) {
        // A 150 px tall list shows only a few rows, so scrolling changes the first and last
        // visible positions that the paging test compares.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 150);
    }

    /** Lets the players run for about that many seconds (the looper's steps add a little to each tick). */
    private static void play(int seconds) {
        // For example, play(3) idles 3300 ms. That is enough for three one-second ticks even with
        // the looper's drift, and not enough for a fourth.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 300));
    }

    @Test
    public void warningsTabShowsTheUnreadWarningsAndTheBadgeThenTheHistory() {
        MainActivity activity = main();
        TextView badge = activity.findViewById(R.id.tv_shopcarnums);
        // The badge appears only after the backend answers, so the test waits before reading its
        // count.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());

        activity.findViewById(R.id.rl_classify).performClick();
        // No wait is needed here: opening the tab hides the badge at once.
        assertEquals(View.GONE, badge.getVisibility());
        waitFor(() -> "张建国".equals(text(activity, R.id.tv_name)));
        assertEquals("13800000000", text(activity, R.id.tv_phone));
        RecyclerView mine = activity.findViewById(R.id.recyclerview);
        assertEquals(List.of("睡眠质量预警", "呼吸暂停预警", "心率过缓预警"), rows(mine, R.id.tv_title));
        RecyclerView relatives = activity.findViewById(R.id.relatives);
        assertEquals(List.of("李秀兰", "张伟"), rows(relatives, R.id.tv_name));

        // The history list holds 15 entries. rows() lays the list out 20000 px tall so that all of
        // them are created and counted.
        RecyclerView list = next(activity, R.id.btn_history, WarmHistoryActivity.class).findViewById(R.id.recyclerview);
        waitFor(() -> !rows(list, R.id.tv_title).isEmpty());
        List<String> titles = rows(list, R.id.tv_title);
        assertEquals(15, titles.size());
        assertEquals("睡眠质量预警", titles.get(0));
        assertEquals("夜间血压评估值偏高，建议复测血压。", rows(list, R.id.tv_message).get(4));

        // A click on a relative's row starts the history page for that relative. started() builds
        // the screen from the last Intent the main screen fired.
        relatives.getChildAt(0).performClick();
        RecyclerView their = started(activity, WarmHistoryActivity.class).findViewById(R.id.recyclerview);
        waitFor(() -> !rows(their, R.id.tv_title).isEmpty());
        assertEquals(List.of("血压风险预警", "呼吸暂停预警", "睡眠质量预警"), rows(their, R.id.tv_title));
    }

    @Test
    public void breathingPageShowsItsRiskAndListsItsWarningHistoryPageByPage() {
        // nextWith() keeps clicking until the started Intent carries typeB, which is only filled
        // once the backend has answered.
        HXActivity hx = nextWith(main(), R.id.jianceyi_huxi_state, "typeB", HXActivity.class);
        waitFor(() -> text(hx, R.id.jieguo).equals("夜间监测提示存在呼吸暂停风险"));
        ListView list = hx.findViewById(R.id.list_view);
        waitFor(() -> rows(list, R.id.text_yichangs).size() == 10);
        assertEquals("暂停3次", rows(list, R.id.text_yichangs).get(0));

        // Dragging up from 600 to 100 asks for the next page: 10 rows become 11, and the added row
        // comes last.
        drag(list, 600, 100);
        waitFor(() -> rows(list, R.id.text_yichangs).size() > 10);
        List<String> all = rows(list, R.id.text_yichangs);
        assertEquals(11, all.size());
        assertEquals("最早一条", all.get(10));

        drag(list, 100, 700); // pulled down: back to the first page
        waitFor(() -> rows(list, R.id.text_yichangs).size() == 10);
    }

    @Test
    public void sleepWarningsLoadingPastTheEndKeepsTheListAndAnUnknownUserIsTold() {
        SleppingActivity slepping = Robolectric.buildActivity(SleppingActivity.class).setup().get();
        ListView list = slepping.findViewById(R.id.it_list_views);
        waitFor(() -> rows(list, R.id.text_yichang).size() == 2);
        // The footer is the adapter's last view. A negative top padding means it is hidden.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // With only 2 warnings there is no next page, so loading must leave the 2 rows unchanged.
        drag(list, 600, 100);
        waitFor(() -> footer.getPaddingTop() < 0); // 正在加载... hidden again
        assertEquals(List.of("深睡偏少", "夜醒4次"), rows(list, R.id.text_yichang));

        // User 99 is not in the data, so the page must report it with a toast instead of showing a
        // list.
        login("99");
        Robolectric.buildActivity(SleppingActivity.class).setup();
        waitFor(() -> ShadowToast.showedToast("用户不存在"));
    }

    @Test
    public void warningsTabFollowsTheServerOnResumeAndSaysWhenTheNetworkFails() {
        // Built directly, not through main(), because the test needs the controller to pause and
        // resume it. This also means the test destroys it itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rl_classify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView relatives = main.get().findViewById(R.id.relatives);
        waitFor(() -> rows(relatives, R.id.tv_name).size() == 2);

        // Replacing relations with an empty array leaves the user with no relatives. The rename at
        // the next line shows whether the header is fetched again.
        BackendServer.state().add("relations", new JsonArray()); // nobody shares with the user any more
        BackendServer.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("name", "张建华");
        // The pause and resume make the tab ask the server again, and it must then show the new
        // name and an empty relatives list.
        main.pause().resume();
        waitFor(() -> "张建华".equals(text(main.get(), R.id.tv_name)));
        assertEquals(List.of(), rows(relatives, R.id.tv_name));

        // With the backend down, the next resume must end in the network error toast.
        BackendServer.down = true;
        ShadowToast.reset();
        main.pause().resume();
        assertEquals("网络异常，请稍后重试", waitForToast());
        main.pause().stop().destroy();
    }

    @Test
    public void warningPagesSurviveBeingRecreated() {
        ActivityController<SleppingActivity> slepping = Robolectric.buildActivity(SleppingActivity.class).setup();
        // Recreating before the rows arrive checks that the new instance still loads them.
        slepping.recreate();
        waitFor(() -> rows(slepping.get().findViewById(R.id.it_list_views), R.id.text_yichang).size() == 2);
        ActivityController<HXActivity> hx = Robolectric.buildActivity(HXActivity.class).setup();
        hx.recreate();
        waitFor(() -> rows(hx.get().findViewById(R.id.list_view), R.id.text_yichangs).size() == 10);
    }

    @Test
    public void sleepWarningsSayWhenTheNetworkFailsThenLoadTheMissedPageBelowTheRowsShown() {
        // Marking every warning as type 3 gives the sleep page 15 rows: a first page of 10, then 5
        // more.
        for (JsonElement w : BackendServer.state().getAsJsonArray("warnings")) w.getAsJsonObject().addProperty("type", "3");
        SleppingActivity slepping = Robolectric.buildActivity(SleppingActivity.class).setup().get();
        ListView list = slepping.findViewById(R.id.it_list_views);
        waitFor(() -> rows(list, R.id.text_yichang).size() == 10);
        View header = list.getAdapter().getView(0, null, list);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);

        BackendServer.down = true;
        drag(list, 100, 700); // pulled down: refresh
        assertEquals("网络异常，请稍后重试", waitForToast());
        // After the failed refresh the header is hidden again at once and the 10 rows stay.
        assertTrue(header.getPaddingTop() < 0); // 正在刷新... hidden again
        assertEquals(10, rows(list, R.id.text_yichang).size());
        ShadowToast.reset();
        drag(list, 600, 100); // pulled up: next page
        assertEquals("网络异常，请稍后重试", waitForToast());
        assertTrue(footer.getPaddingTop() < 0);

        BackendServer.down = false;
        layOut(list);
        while (list.getLastVisiblePosition() < list.getCount() - 1) list.scrollListBy(100); // to the end
        int first = list.getFirstVisiblePosition();
        drag(list, 600, 100);
        // 17 adapter items are the header, the 15 rows and the footer.
        waitFor(() -> list.getAdapter().getCount() == 17); // header, 15 rows, footer
        layOut(list);
        assertEquals(first, list.getFirstVisiblePosition()); // the new rows come below; the list stays put
        assertEquals("最早一条", rows(list, R.id.text_yichang).get(14));
    }

    @Test
    public void aQuietUserSeesAnEmptyTab() {
        // User 4 exists but has no warnings, so the tab shows the name with an empty list.
        login("4");
        MainActivity activity = mainTab(R.id.rl_classify);
        waitFor(() -> "王芳".equals(text(activity, R.id.tv_name)));
        assertEquals(List.of(), rows(activity.findViewById(R.id.recyclerview), R.id.tv_title));
    }

    @Test
    public void musicPlaysAndPauses() {
        ZhumianListChildActivity music = next(mainTab(R.id.rl_shopcar), R.id.zhumian_music, ZhumianListChildActivity.class);
        RecyclerView list = music.findViewById(R.id.recyclerview);
        waitFor(() -> rows(list, R.id.tv_title).size() == 5);
        assertEquals("海浪轻拍", rows(list, R.id.tv_title).get(1));

        // Row 1 is sea_waves.mp3. Its URL is the wisdom.api system property followed by the
        // sleep-aid audio path.
        list.getChildAt(1).performClick();
        SongInfo now = StarrySky.with().getNowPlayingSongInfo();
        assertEquals("sea_waves.mp3", now.getSongId());
        assertEquals(System.getProperty("wisdom.api") + "sleepaid/audio/sea_waves.mp3", now.getSongUrl());
        assertTrue(StarrySky.with().isPlaying());
        // Only the row playing shows 播放中; every other row shows 播放.
        assertEquals(List.of("播放", "播放中", "播放", "播放", "播放"), rows(list, R.id.tv_state));
        play(3);
        assertEquals("00:03", text(music, R.id.tv_progress));

        // A second click on the same row pauses it. The progress then stays at 00:03 through two
        // more seconds.
        list.getChildAt(1).performClick();
        assertFalse(StarrySky.with().isPlaying());
        assertEquals("播放", rows(list, R.id.tv_state).get(1));
        play(2);
        assertEquals("00:03", text(music, R.id.tv_progress));
    }

    @Test
    public void yogaVideoPlaysFullScreenAndPausesWithThePage() {
        ZhumianListTimeChildActivity yoga = next(mainTab(R.id.rl_shopcar), R.id.zhumian_yoga, ZhumianListTimeChildActivity.class);
        RecyclerView list = yoga.findViewById(R.id.recyclerview);
        waitFor(() -> rows(list, R.id.tv_title).size() == 3);
        assertEquals(List.of("睡前舒缓瑜伽", "肩颈放松拉伸", "腹式呼吸练习"), rows(list, R.id.tv_title));

        // A yoga row does not play in the list. It starts VideoFullActivity with the video's URL
        // as the url extra.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(yoga).getNextStartedActivity();
        assertEquals(System.getProperty("wisdom.api") + "sleepaid/video/yoga_neck.mp4", next.getStringExtra("url"));
        ActivityController<VideoFullActivity> video = Robolectric.buildActivity(VideoFullActivity.class, next).setup();
        play(2);
        assertEquals("00:02", text(video.get(), R.id.tv_progress));

        // While the page is paused the progress must hold at 00:02. After resume, one more second
        // brings it to 00:03.
        video.pause();
        play(2);
        assertEquals("00:02", text(video.get(), R.id.tv_progress));
        video.resume();
        play(1);
        assertEquals("00:03", text(video.get(), R.id.tv_progress));
        video.pause().stop().destroy();
    }

    @Test
    public void closingTheVideoReleasesItsPlayer() throws ReflectiveOperationException {
        ActivityController<VideoFullActivity> video = Robolectric.buildActivity(VideoFullActivity.class,
                new Intent().putExtra("url", System.getProperty("wisdom.api") + "sleepaid/video/yoga_neck.mp4")).setup();
        // aliyunVodPlayer is private, so it is read by reflection to reach the AliPlayer the page
        // created.
        Field player = VideoFullActivity.class.getDeclaredField("aliyunVodPlayer");
        player.setAccessible(true);
        AliPlayer aliPlayer = (AliPlayer) player.get(video.get());
        // getDuration() returns DEFAULT_DURATION while the player is prepared and 0 once release()
        // returns it to idle. That change is how the check sees the release.
        assertEquals(AliPlayer.DEFAULT_DURATION, aliPlayer.getDuration());
        video.pause().stop().destroy();
        assertEquals(0, aliPlayer.getDuration()); // released
    }

    @Test
    public void myDevicesListsTheBoundDevicesOrSaysThereAreNone() {
        MyDeviceListActivity devices = next(mainTab(R.id.rl_me), R.id.me_mydevice, MyDeviceListActivity.class);
        RecyclerView list = devices.findViewById(R.id.recyclerview);
        waitFor(() -> rows(list, R.id.tv_title).size() == 3);
        assertEquals(List.of("生命健康监测仪", "睡眠监测智能床垫", "睡眠监测智能睡枕"), rows(list, R.id.tv_title));
        // rows() keeps list order, so index 2 is the third device, the pillow.
        assertEquals("设备编号：RY-SZ2308150003", rows(list, R.id.tv_code).get(2));
        assertEquals(View.GONE, devices.findViewById(R.id.tv_empty).getVisibility());

        // User 4 has no devices and user 99 does not exist. Each must get the empty text with the
        // list hidden.
        for (String user : new String[]{"4", "99"}) { // no devices; unknown user
            login(user);
            MyDeviceListActivity none = Robolectric.buildActivity(MyDeviceListActivity.class).setup().get();
            waitFor(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, none.findViewById(R.id.recyclerview).getVisibility());
        }
    }
}
