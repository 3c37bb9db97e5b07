/*
 * Formats chart x values into axis labels, reading each value as a day number counted from 1 Jan
 * 2016. getFormattedValue turns a value into a year, a 0-based month and a day of month through
 * helper methods that walk month lengths from January 2016. When more than 180 days are visible it
 * shows the month and year; otherwise it shows the day with an ordinal suffix and the month.
 */
package com.example.administrator.wisdom.fragment;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class DayAxisValueFormatter implements IAxisValueFormatter
{

    private BarLineChartBase<?> chart;

    public DayAxisValueFormatter(BarLineChartBase<?> chart){
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The fraction is dropped. For example, 40 gives month 1 (January's 31 days plus leap
        // February's 29 reach 60) and day 40 - 31 = 9, so the label is "9th Feb". A value of 0
        // gives day 0 and an empty label.
        int days = (int) value;

        int year = determineYear(days);

        int month = determineMonth(days);
        String monthName = mMonths[month % mMonths.length];
        String yearName = String.valueOf(year);

        if (chart.getVisibleXRange() > 30  * 6) {
            return monthName + " " + yearName;
        } else {
            // Passes the months elapsed since January 2016; for example, February 2017 is 1 + 12 =
            // 13.
            int dayOfMonth = determineDayOfMonth(days, month + 12 * (year-2016));
            String dayofMonthSuffix = "th";
            switch( dayOfMonth ){
                case 1:
                case 21:
                case 31: {
                    dayofMonthSuffix = "st";
                    break;
                }
                case 2:
                case 22: {
                    dayofMonthSuffix = "nd";
                    break;
                }
                case 3:
                case 23: {
                    dayofMonthSuffix = "rd";
                    break;
                }
            }
            return dayOfMonth == 0 ? "" : dayOfMonth + dayofMonthSuffix + " " + monthName;
        }

    }

    protected String[] mMonths = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };

    /**
     * For February, the Julian rule applies before 1582, with year 0 or earlier counted one
     * higher; the Gregorian rule applies after 1582; 1582 itself gets 28. Months 3, 5, 8 and 10
     * have 30 days.
     */
    private int getDaysForMonth( int month, int year ){
        // month is 0-based

        if( month == 1 ) {
            boolean is29Feb ;
            if( year < 1582 )
                is29Feb = ( year < 1 ? year + 1 : year ) % 4 == 0;
            else if( year > 1582 )
                is29Feb = year % 4 == 0 && ( year % 100 != 0 || year % 400 == 0 );
            else // 1582
                is29Feb = false;

            return is29Feb ? 29 : 28;
        }

        if( month == 3 || month == 5 || month == 8 || month == 10 )
            return 30;
        else
            return 31;
    }

    private int determineMonth(int dayOfYear){
        int month = -1;
        int days = 0;

        while( days < dayOfYear ){
            month = month + 1;

            if( month >= 12 )
                month = 0;

            int year = determineYear(days);
            days += getDaysForMonth( month, year );
        }

        // A value of 0 never enters the loop and leaves month at -1, so it is clamped to January.
        return Math.max( month, 0 );
    }

    private int determineDayOfMonth(int days, int month){
        int count = 0;
        int daysForMonths = 0;
        while( count < month ){
            int year = determineYear( daysForMonths );
            daysForMonths += getDaysForMonth( count % 12, year );
            count++;
        }

        return days - daysForMonths;
    }

    /**
     * The cut-offs are cumulative days: up to 366 is 2016, up to 731 is 2017, up to 1096 is 2018,
     * up to 1461 is 2019, and anything later is 2020.
     */
    private int determineYear(int days) {

        if( days <= 366 )
            return 2016;
        else if( days <= 366 + 365 )
            return 2017;
        else if( days <= 366 + 365 * 2 )
            return 2018;
        else if (days <= 366 + 365 * 3)
            return 2019;
        else
            return 2020;
    }
}
