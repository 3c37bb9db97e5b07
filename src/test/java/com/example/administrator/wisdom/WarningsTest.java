package com.example.administrator.wisdom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.activity.HXActivity;
import com.example.administrator.wisdom.activity.SleppingActivity;
import com.example.administrator.wisdom.warmhistory.activity.WarmHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.example.administrator.wisdom.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the warnings tab and its badge, the warning history, the breathing and sleep warning pages. */
@RunWith(RobolectricTestRunner.class)
public class WarningsTest {

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        backend();
        login("1");
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy(); // stops the home page's refresh timer
    }

    /** The texts of view id in the rows a list shows (RecyclerView or ListView). */
    private static List<String> rows(View list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((android.view.ViewGroup) list).getChildCount(); i++) {
            TextView t = ((android.view.ViewGroup) list).getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The user's finger drags the list from y to toY and lets go; the screens wait 2 s before loading. */
    private static void drag(View list, float y, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (y + toY) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void warningsTabShowsTheUnreadWarningsAndTheBadgeThenTheHistory() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        TextView badge = activity.findViewById(R.id.tv_shopcarnums);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
        assertSame(activity.findViewById(R.id.rl_classify), badge.getParent());

        activity.findViewById(R.id.rl_classify).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        waitFor(() -> "张建国".equals(text(activity, R.id.tv_name)));
        assertEquals("13800000000", text(activity, R.id.tv_phone));
        RecyclerView mine = activity.findViewById(R.id.recyclerview);
        assertEquals(List.of("睡眠质量预警", "呼吸暂停预警", "心率过缓预警"), rows(mine, R.id.tv_title));
        RecyclerView relatives = activity.findViewById(R.id.relatives);
        assertEquals(List.of("李秀兰", "张伟"), rows(relatives, R.id.tv_name));

        activity.findViewById(R.id.btn_history).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        WarmHistoryActivity history = Robolectric.buildActivity(WarmHistoryActivity.class, next).setup().get();
        assertEquals("历史预警", text(history, R.id.toolbar_title));
        RecyclerView list = history.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        List<String> titles = rows(list, R.id.tv_title);
        assertEquals(17, titles.size());
        assertEquals("睡眠质量预警", titles.get(0));
        assertEquals("夜间血压评估值偏高，建议复测血压。", rows(list, R.id.tv_message).get(4));

        relatives.findViewHolderForAdapterPosition(0).itemView.performClick();
        WarmHistoryActivity theirs = Robolectric.buildActivity(WarmHistoryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView their = theirs.findViewById(R.id.recyclerview);
        waitFor(() -> their.getAdapter().getItemCount() > 0);
        assertEquals(List.of("血压风险预警", "呼吸暂停预警", "睡眠质量预警"), rows(their, R.id.tv_title));
    }

    @Test
    public void breathingPageListsItsWarningHistoryPageByPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            activity.findViewById(R.id.jianceyi_huxi_state).performClick();
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null && next[0].getStringExtra("typeB") != null;
        });
        HXActivity hx = Robolectric.buildActivity(HXActivity.class, next[0]).setup().get();
        ListView list = hx.findViewById(R.id.list_view);
        waitFor(() -> rows(list, R.id.text_yichangs).size() == 10);
        assertEquals("暂停3次", rows(list, R.id.text_yichangs).get(0));

        drag(list, 600, 100);
        waitFor(() -> rows(list, R.id.text_yichangs).size() > 10);
        List<String> all = rows(list, R.id.text_yichangs);
        assertEquals(11, all.size());
        assertEquals("最早一条", all.get(10));
        assertEquals(View.GONE, hx.findViewById(R.id.fens_eds_pd).getVisibility());

        drag(list, 100, 700); // pulled down: back to the first page
        waitFor(() -> rows(list, R.id.text_yichangs).size() == 10);
    }

    @Test
    public void sleepWarningsLoadingPastTheEndKeepsTheList() {
        SleppingActivity slepping = Robolectric.buildActivity(SleppingActivity.class).setup().get();
        ListView list = slepping.findViewById(R.id.it_list_views);
        waitFor(() -> rows(list, R.id.text_yichang).size() == 2);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        drag(list, 600, 100);
        assertEquals(0, footer.getPaddingTop()); // 正在加载...
        waitFor(() -> footer.getPaddingTop() < 0);
        assertEquals(List.of("深睡偏少", "夜醒4次"), rows(list, R.id.text_yichang));
        assertEquals(View.GONE, slepping.findViewById(R.id.fens_eds).getVisibility());
    }

    @Test
    public void unknownOrQuietUsersSeeNoWarnings() {
        login("4");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        activity.findViewById(R.id.rl_classify).performClick();
        waitFor(() -> "王芳".equals(text(activity, R.id.tv_name)));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_shopcarnums).getVisibility());
        assertEquals(List.of(), rows(activity.findViewById(R.id.recyclerview), R.id.tv_title));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyview).getVisibility());

        login("99");
        SleppingActivity slepping = Robolectric.buildActivity(SleppingActivity.class).setup().get();
        waitFor(() -> ShadowToast.showedToast("用户不存在"));
        assertEquals(View.GONE, slepping.findViewById(R.id.fens_eds).getVisibility());
    }
}
