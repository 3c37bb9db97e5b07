/*
 * Robolectric tests for the report screens: WeeklyActivity's week and month views, SheepkNise's
 * day and week views, ListSpheaFragment, VitaActivity and SleppingActivity. Screens are reached
 * from MainActivity through next(), or built directly with eid and position extras. Chart values
 * are read through ys, days are chosen through pick, and date ranges are compared with week().
 * setUp seeds the backend and logs in as user "1"; tearDown calls closeMains.
 */
package com.example.administrator.wisdom;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;

import com.example.administrator.wisdom.activity.*;
import com.example.administrator.wisdom.fragment.ListSpheaFragment;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static com.example.administrator.wisdom.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The weekly and monthly health report, sleep quality (day and week), vital signs and sleep analysis. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void setUp() {
        backend();
        login("1");
    }

    @After
    public void tearDown() {
        closeMains();
    }

    /** The y values of the chart stand-in's first data set. */
    private static float[] ys(Activity a, int chartId) {
        Chart<?> chart = a.findViewById(chartId);
        // Returns null while the chart is missing or has no data yet, so waitFor(() -> ys(...) !=
        // null) can poll until the data arrives.
        if (chart == null || chart.getData() == null) return null;
        // Reads only the first data set; a chart with seven entries yields a float[7] in entry
        // order.
        List<? extends Entry> entries = chart.getData().getDataSetByIndex(0).getValues();
        float[] out = new float[entries.size()];
        for (int i = 0; i < out.length; i++) out[i] = entries.get(i).getY();
        return out;
    }

    /**
     * Clicks the date view, which opens a DatePickerDialog fetched as the latest dialog. Months
     * are zero-based here: pick(a, id, 2025, 11, 30) makes the view show "2025-12-30". Idling
     * after the positive button lets the request and redraw for the new day run before the caller
     * asserts.
     */
    private static void pick(Activity a, int dateView, int year, int month, int day) {
        a.findViewById(dateView).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(a.getMainLooper()).idle();
    }

    /**
     * Covers six days back through today, seven days inclusive, each day formatted yyyy.MM.dd, and
     * joined with "-".
     */
    private static String week() {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        return LocalDate.now().minusDays(6).format(f) + "-" + LocalDate.now().format(f);
    }

    @Test
    public void weeklyAndMonthlyReportsChartTheStoredRecords() {
        WeeklyActivity weekly = next(main(), R.id.jianceyi_jiankangfengxian, WeeklyActivity.class);
        waitFor(() -> ys(weekly, R.id.line_chat_per) != null);
        // One value per day of the seven-day range.
        assertArrayEquals(new float[]{83, 0, 88, 72, 84, 79, 86}, ys(weekly, R.id.line_chat_per), 0f);
        assertEquals(week(), text(weekly, R.id.textview_time));
        assertEquals(3, ((AdapterView<?>) weekly.findViewById(R.id.hor_listview)).getAdapter().getCount());

        // rl_hand_ed switches to the monthly view. It has its own line and bar charts, each with
        // four points.
        weekly.findViewById(R.id.rl_hand_ed).performClick();
        waitFor(() -> ys(weekly, R.id.lincrt_per) != null);
        assertArrayEquals(new float[]{80, 82, 81, 84}, ys(weekly, R.id.lincrt_per), 0f);
        assertArrayEquals(new float[]{5, 6, 6, 5}, ys(weekly, R.id.barchart_pers), 0f);
    }

    @Test
    public void reportsWithoutRecordsToastTheBackendsMessage() {
        // Built directly with extras, not from main. eid "3" has no stored records, so each view
        // toasts the backend's message.
        Intent pillow = new Intent().putExtra("eid", "3").putExtra("position", "0");
        WeeklyActivity weekly = Robolectric.buildActivity(WeeklyActivity.class, pillow).setup().get();
        assertEquals("暂无本周健康报告", waitForToast());
        assertEquals("暂无本月健康报告", click(weekly, R.id.rl_hand_ed));

        Intent rightSide = new Intent().putExtra("eid", "2").putExtra("position", "2");
        // eid "2" with position "2" is one side of a bed. Its week tab has no sleep data, so the
        // click only toasts.
        assertEquals("本周暂无睡眠数据", click(Robolectric.buildActivity(SheepkNise.class, rightSide).setup().get(), R.id.rl_tab_week));
    }

    @Test
    public void sleepQualityDayReportAnotherDayAndWeekReport() {
        SheepkNise sleep = next(main(), R.id.jianceyi_shuimianzhiliang, SheepkNise.class);
        waitFor(() -> text(sleep, R.id.qianshui1).equals("1小时45分钟"));
        assertEquals("32分钟", text(sleep, R.id.qianshui));
        // Pie values are floats, so the comparison allows a small tolerance.
        assertEquals(7.3f, ys(sleep, R.id.mPieChart_shan)[0], 0.001f);

        pick(sleep, R.id.textviewed, 2025, 11, 30);
        assertEquals("2025-12-30", text(sleep, R.id.textviewed));
        waitFor(() -> text(sleep, R.id.qianshui1).equals("2小时10分钟"));
        assertEquals("2", text(sleep, R.id.per_shijian12));
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // The max date is at least the current time, so today can still be picked.
        assertTrue(picker.getMaxDate() >= System.currentTimeMillis()); // the picker reaches today

        sleep.findViewById(R.id.rl_tab_week).performClick();
        // The trime view is absent until the week view is inflated, so the null check guards the
        // text read.
        waitFor(() -> sleep.findViewById(R.id.trime) != null && text(sleep, R.id.trime).equals(week()));
        assertEquals("82", text(sleep, R.id.receps));
        assertArrayEquals(new float[]{83, 0, 72, 88, 84, 79, 86}, ys(sleep, R.id.line_cha_uu), 0f);
    }

    @Test
    public void sleepListFragmentLaysOutItsRows() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list is laid out and countable
        // right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ListSpheaFragment()).commitNow();
        assertEquals(5, rows(host.findViewById(R.id.listview_shpe), android.R.id.text1).size());
    }

    @Test
    public void vitalSignsThenSleepAnalysis() {
        VitaActivity vita = next(main(), R.id.jianceyi_shengmingtizheng, VitaActivity.class);
        waitFor(() -> text(vita, R.id.xinlu_es).equals("66"));
        assertEquals("在床", text(vita, R.id.lichuang_es));
        assertEquals("风险", text(vita, R.id.huxis_jiankang_es));
        assertEquals("健康", text(vita, R.id.xueya_jiankang_es));
        // rows collects the textvview_pers text of each list row in order, here the two warnings
        // shown for the default day.
        assertEquals(List.of("睡眠质量预警", "呼吸暂停预警"), rows(vita.findViewById(R.id.listviews_pers_ed), R.id.textvview_pers));

        pick(vita, R.id.ycnm, 2025, 11, 30);
        waitFor(() -> text(vita, R.id.xinlu_es).equals("62"));
        assertEquals("未知", text(vita, R.id.lichuang_es));
        assertEquals("健康", text(vita, R.id.huxis_jiankang_es)); // no warning that day: healthy again
        // The image is checked too: the breathing indicator's background switches to
        // mipmap.haoquan.
        assertEquals(R.mipmap.haoquan, shadowOf(vita.findViewById(R.id.huxis_es).getBackground()).getCreatedFromResId());
        pick(vita, R.id.ycnm, 2025, 11, 29);
        // The stub answers this day with an error, so the page toasts instead of loading.
        assertEquals("服务器异常", waitForToast());

        // ljbd leads on to SleppingActivity, and its relatin_layout_eps leads back to the
        // SheepkNise sleep quality page.
        SleppingActivity slepping = next(vita, R.id.ljbd, SleppingActivity.class);
        waitFor(() -> text(slepping, R.id.fenshu).equals("86"));
        next(slepping, R.id.relatin_layout_eps, SheepkNise.class);
    }
}
