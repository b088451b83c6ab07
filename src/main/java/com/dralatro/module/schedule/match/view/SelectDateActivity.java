/*
 * Lets the user pick a day and a half-hour time slot and returns both to the caller as activity
 * result extras. A ViewPager shows one week per page. Each DateFragment asks CalendarUtil for the
 * seven days of its page index, counted in whole weeks from a fixed base moment. It colours those
 * days and reports the chosen one through the OnDateChange callback held by the adapter. The
 * activity keeps the latest year, month, day, weekday index and time in fields and refreshes two
 * labels on each change. On the send button it formats those fields into a display string and a
 * date-time string of the form year-MM-ddTHH:mmZ.
 */
package com.dralatro.module.schedule.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 操作：
 * 1.默认显示当前周的第一个有效日期
 * 2.选择日期列表项
 */
public class SelectDateActivity extends BaseActivity {


    /**
     * Builds a fresh DateFragment for each page. It stores the page index in the fragment's
     * arguments, which onCreate reads back, and hands over the shared callback.
     */
    class DateAdapter extends FragmentStatePagerAdapter {

        private OnDateChange mOnDateChange;

        public DateAdapter(FragmentManager fm, OnDateChange change) {
            super(fm);
            this.mOnDateChange = change;
        }

        @Override
        public DateFragment getItem(int position) {
            DateFragment dateFragment = new DateFragment();
            Bundle cache = new Bundle();
            cache.putInt("position", position);
            dateFragment.setArguments(cache);
            dateFragment.setOnDateChange(mOnDateChange);
            return dateFragment;
        }

        @Override
        public int getCount() {
            // Page indexes run 0 to 5213, each a week counted from CalendarUtil's base, so the
            // index from getTodayPosition has to fall inside this range.
            return 5214;//约100年的周数
        }
    }


    private DateAdapter mDateAdapter;
    private ViewPager mDateSelectView;
    /**
     * month is kept 1-based here because the callback adds 1 to Calendar's 0-based month. week is
     * the column index from Day.belongWeek, 0 for Monday through 6 for Sunday.
     */
    private int year, month, day, week;
    /**
     * Matches the first entry of the time list, so a result can be sent before any time is tapped.
     */
    private String time = "5:00";
    private TextView mSelectDate;
    private TextView mSelectDate2;
    private ListView mSelectTime;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Caller's mode from the from extra, 0 when absent; only FROM_EDIT_VOTE adds the date check in
     * onClick.
     */
    private int from;
    public static final int FROM_EDIT_VOTE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        this.findViewById(R.id.feedback_title_back).setOnClickListener(this);
        this.findViewById(R.id.fb_send_btn).setOnClickListener(this);
        String tilte = getIntent().getStringExtra("title");
        from = getIntent().getIntExtra("from",0);
        if (!TextUtils.isEmpty(tilte))
            ((TextView) findViewById(R.id.feedback_title_title)).setText(tilte);
        mSelectDate = (TextView) findViewById(R.id.tv_activity_select_date_1);
        mSelectDate2 = (TextView) findViewById(R.id.tv_activity_select_date_2);
        mDateSelectView = (ViewPager) findViewById(R.id.viewpager);
        mDateAdapter = new DateAdapter(getSupportFragmentManager(), new OnDateChange() {
            @Override
            public void onDaySelected(int year, int month, int day, int week) {
                // Fragments report Calendar's 0-based month, so 1 is added; the stored time is
                // passed back so picking a day does not reset it.
                updateDateTime(year, month + 1, day, week, time);
            }
        });
        mDateSelectView.setAdapter(mDateAdapter);
        onPageChangeListener = new ViewPager.OnPageChangeListener() {

            // When a new week page becomes current, the same weekday column as the last pick is
            // selected in it. instantiateItem returns the existing fragment for that position or
            // creates one, and setDayByWeek returns early if that fragment is not attached yet.
            @Override
            public void onPageSelected(int position) {
                ((DateFragment) mDateAdapter.instantiateItem(mDateSelectView, position)).setDayByWeek(position, week);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };
        mDateSelectView.addOnPageChangeListener(onPageChangeListener);
        //时间
        mSelectTime = (ListView) findViewById(R.id.lv_activity_select_date);
        // Builds 35 half-hour labels. j starts at 4 and is pre-incremented on even indexes, so
        // index 0 gives 5:00, index 1 gives 5:30 and index 34 gives 22:00. Hours get no leading
        // zero; onClick pads them later.
        String[] timeStringArray = new String[35];
        int j = 4;
        for (int i = 0; i < timeStringArray.length; i++) {
            if (i % 2 == 0) {
                timeStringArray[i] = ++j + ":00";
            } else {
                timeStringArray[i] = j + ":30";
            }
        }
        mSelectTime.setAdapter(new ArrayAdapter(this, R.layout.item_create_match_time, R.id.text1, timeStringArray));
        mSelectTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String time = (String) adapterView.getItemAtPosition(i);
                // Keeps the stored date and weekday and replaces only the time; month is already
                // 1-based in the field, so no adjustment is made.
                updateDateTime(year, month, day, week, time);
            }
        });
        mSelectTime.setSelection(0);

        // Opens on the page of the current week.
        mDateSelectView.setCurrentItem(CalendarUtil.getTodayPosition());
        week = CalendarUtil.getTodayIndex();
        // Takes today's entry from the current week by its 0-based weekday index to seed the
        // labels before any fragment reports.
        List<CalendarUtil.Day> list = CalendarUtil.getWeekByPosition(CalendarUtil.getTodayPosition());
        CalendarUtil.Day day = list.get(week);
        // Stores weekday index 0, so week holds 0 until a fragment calls onDaySelected.
        updateDateTime(day.belongYear, day.belongMonth + 1, day.day, 0, time);
    }

    /**
     * Single writer of the selection fields; both labels are rebuilt from them on each call, so
     * every day or time change passes through here.
     */
    private void updateDateTime(int year, int month, int day, int week, String time) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
        this.time = time;
        mSelectDate.setText(this.year + "年" + this.month + "月");
        mSelectDate2.setText(this.month + "月" + this.day + "日\n" + this.time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_title_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            // useTime zero-pads month, day and any 4-character time, so month 3, day 5 and 5:00
            // give -03-05T05:00Z after the year, while 10:30 is kept as is. The weekday text uses
            // week + 1 because getStringWeek takes 1 for Monday.
            case R.id.fb_send_btn:
                //将选择的日期按格式返回；
                String useTime = year + "-" + (month < 10 ? "0" + month : "" + month) + "-" + (day < 10 ? "0" + day : "" + day) + "T" + (time.length() == 4 ? "0" + time : time) + "Z";
                setResult("" + year + "年" + month + "月" + day + "日 周" + getStringWeek(week + 1) + " 一 " + time,
                        useTime);
                // For FROM_EDIT_VOTE the chosen date and time must pass DateUtil.checkDate. When
                // it fails, the result is set to canceled, a toast is shown and the method returns
                // before finish, so the screen stays open.
                if (from != FROM_EDIT_VOTE) {
                    setResult("" + year + "年" + month + "月" + day + "日 周" + getStringWeek(week + 1) + " 一 " + time,
                            useTime);
                } else {
                    String strDate = "" + year + "年" + month + "月" + day + "日" + time;
                    if (DateUtil.checkDate(strDate)) {
                        setResult("" + year + "年" + month + "月" + day + "日 周" + getStringWeek(week + 1) + " 一 " + time,
                                useTime);
                    } else {
                        setResult(RESULT_CANCELED);
                        toast("不能选择已过期的截止时间 ");
                        return;
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Packs both strings into an intent and sets it as a RESULT_OK result for the caller.
     */
    private void setResult(String showTime, String useTime) {
        Intent intent = new Intent();
        intent.putExtra("showTime", showTime);//界面显示的时间
        intent.putExtra("useTime", useTime);//后台用的时间
        setResult(RESULT_OK, intent);
    }

    /**
     * Maps 1 to 6 to the characters for Monday to Saturday; 7 and any other value fall to the
     * Sunday character, so week index 6 plus 1 gives Sunday.
     */
    private String getStringWeek(int week) {
        String s;
        switch (week) {
            case 1:
                s = "一";
                break;
            case 2:
                s = "二";
                break;
            case 3:
                s = "三";
                break;
            case 4:
                s = "四";
                break;
            case 5:
                s = "五";
                break;
            case 6:
                s = "六";
                break;
            default:
                s = "日";
        }
        return s;
    }

    /**
     * One week page with seven day-number views (rb1 to rb7) and matching label views (tv1 to
     * tv7), both indexed 0 for Monday to 6 for Sunday.
     */
    public static class DateFragment extends Fragment {
        private TextView rb1, rb2, rb3, rb4, rb5, rb6, rb7;
        private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
        private TextView[] tvs = new TextView[7];
        private TextView[] rbs = new TextView[7];
        /**
         * Week index from the arguments; stays 0 if there are none.
         */
        private int position = 0;
        private OnDateChange mOnDateChange;
        /**
         * The week for position, loaded lazily in setDayByWeek and reloaded in onStart.
         */
        private List<CalendarUtil.Day> days;
        /**
         * True between onAttach and onDetach; setDayByWeek does nothing outside that window
         * because it needs getActivity and resources.
         */
        private boolean isAttach = false;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            isAttach = true;
        }

        @Override
        public void onDetach() {
            super.onDetach();
            isAttach = false;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle b = getArguments();
            if (b != null) {
                position = b.getInt("position");
            }
        }

        public void setOnDateChange(OnDateChange mOnDateChange) {
            this.mOnDateChange = mOnDateChange;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.item_date_selector, null);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            tv1 = (TextView) view.findViewById(R.id.tv1);
            tv2 = (TextView) view.findViewById(R.id.tv2);
            tv3 = (TextView) view.findViewById(R.id.tv3);
            tv4 = (TextView) view.findViewById(R.id.tv4);
            tv5 = (TextView) view.findViewById(R.id.tv5);
            tv6 = (TextView) view.findViewById(R.id.tv6);
            tv7 = (TextView) view.findViewById(R.id.tv7);
            rb1 = (TextView) view.findViewById(R.id.rb1);
            rb2 = (TextView) view.findViewById(R.id.rb2);
            rb3 = (TextView) view.findViewById(R.id.rb3);
            rb4 = (TextView) view.findViewById(R.id.rb4);
            rb5 = (TextView) view.findViewById(R.id.rb5);
            rb6 = (TextView) view.findViewById(R.id.rb6);
            rb7 = (TextView) view.findViewById(R.id.rb7);
            tvs[0] = tv1;
            tvs[1] = tv2;
            tvs[2] = tv3;
            tvs[3] = tv4;
            tvs[4] = tv5;
            tvs[5] = tv6;
            tvs[6] = tv7;
            // rbs is replaced with a new array each time the view is created, and each click
            // listener passes its own column, captured as dayIndex.
            rbs = new TextView[]{rb1, rb2, rb3, rb4, rb5, rb6, rb7};
            for (int i = 0; i < rbs.length; i++) {
                final int dayIndex = i;
                rbs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setDayByWeek(position, dayIndex);
                    }
                });
            }
        }

        /**
         * Highlights column whichDay of the week at position, recolours the other columns and
         * reports the highlighted day through mOnDateChange. Each call that gets past the attach
         * check fires the callback once, including the call from onStart.
         */
        public void setDayByWeek(int position, int whichDay) {
            if (!isAttach)
                return;
            // A fragment that did not come through getItem has no callback, so it borrows the
            // adapter's callback from the host activity.
            if (mOnDateChange == null && getActivity() instanceof SelectDateActivity) {
                mOnDateChange = ((SelectDateActivity) getActivity()).mDateAdapter.mOnDateChange;
            }
            if (days == null) {
                days = CalendarUtil.getWeekByPosition(position);
            }
            int enableIndex = 0;
            if (position == CalendarUtil.getTodayPosition()) {//当前周需要额外的判断点击区间
                //当前位置设置为当前时间且可用，当前时间之前的设置不可用，当前时间之后的设置可用
                enableIndex = CalendarUtil.getTodayIndex();//当前日期所在index,滑动选择器，只允许从当前之后的选择
                int[] colors = new int[days.size()];//选择器颜色
                Arrays.fill(colors, R.color.date_selector_txt_disable);
                // getTodayIndex returns 0 to 6, so columns before today stay disabled and the rest
                // become normal. With today at index 2, columns 0 and 1 are disabled.
                if (enableIndex != -1) {
                    for (int i = enableIndex; i < colors.length; i++)
                        colors[i] = R.color.date_selector_txt_normal;
                }
                // A request for a past day, such as the previous pick carried over by
                // onPageSelected, is moved to today.
                if (whichDay < enableIndex) {
                    whichDay = enableIndex;
                }
                for (int i = 0; i < days.size(); i++) {
                    CalendarUtil.Day day = days.get(i);
                    if (i == whichDay) {//选中
                        rbs[i].setTextColor(getResources().getColor(R.color.date_selector_txt_selected));
                        rbs[i].setBackgroundResource(R.drawable.icon_date_selector_day);
                        tvs[i].setTextColor(getResources().getColor(R.color.date_selector_txt_selected));
                        mOnDateChange.onDaySelected(day.belongYear, day.belongMonth, day.day, day.belongWeek);
                    } else {
                        rbs[i].setTextColor(getResources().getColor(colors[i]));
                        rbs[i].setBackgroundColor(getResources().getColor(R.color.date_selector_normal));
                        tvs[i].setTextColor(getResources().getColor(colors[i]));
                    }
                }
            } else {
                enableIndex = findFirstDayIndex(days);//每月1号所在index，滑动选择器，只允许选择每月1号之后的
                int[] colors = new int[days.size()];//颜色选择
                int nTextColor;
                int pTextColor;
                // Colours the month that holds the selected day as normal and the other month as
                // second. If day 1 falls at index 3 and whichDay is 5, columns 0 to 2 get second
                // and 3 to 6 get normal; with whichDay 1 the two ranges swap. With no day 1 in the
                // week, every column gets normal, and nothing is clamped in this branch.
                if (whichDay >= enableIndex && enableIndex != -1) {
                    nTextColor = R.color.date_selector_txt_second;
                    pTextColor = R.color.date_selector_txt_normal;
                } else {//选项在不可点击的区域
                    nTextColor = R.color.date_selector_txt_normal;
                    pTextColor = R.color.date_selector_txt_second;
                }
                Arrays.fill(colors, nTextColor);
                if (enableIndex != -1) {
                    for (int i = enableIndex; i < colors.length; i++)
                        colors[i] = pTextColor;
                }

                for (int i = 0; i < days.size(); i++) {
                    CalendarUtil.Day day = days.get(i);
                    if (i == whichDay) {//选中
                        rbs[i].setTextColor(getResources().getColor(R.color.date_selector_txt_selected));
                        rbs[i].setBackgroundResource(R.drawable.icon_date_selector_day);
                        tvs[i].setTextColor(getResources().getColor(R.color.date_selector_txt_selected));
                        mOnDateChange.onDaySelected(day.belongYear, day.belongMonth, day.day, day.belongWeek);
                    } else {
                        rbs[i].setTextColor(getResources().getColor(colors[i]));
                        rbs[i].setBackgroundColor(getResources().getColor(R.color.date_selector_normal));
                        tvs[i].setTextColor(getResources().getColor(colors[i]));
                    }
                }
            }
        }

        /**
         * Returns the column whose day number is 1, where the week crosses into a new month, or -1
         * if there is none.
         */
        private int findFirstDayIndex(List<CalendarUtil.Day> days) {
            for (int i = 0; i < days.size(); i++) {
                CalendarUtil.Day d = days.get(i);
                if (d.day == 1) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Reloads the week on each start and writes its day numbers into the seven views; only
            // the current week's page selects a day automatically, picking today.
            days = CalendarUtil.getWeekByPosition(position);
            rb1.setText(String.valueOf(days.get(0).day));
            rb2.setText(String.valueOf(days.get(1).day));
            rb3.setText(String.valueOf(days.get(2).day));
            rb4.setText(String.valueOf(days.get(3).day));
            rb5.setText(String.valueOf(days.get(4).day));
            rb6.setText(String.valueOf(days.get(5).day));
            rb7.setText(String.valueOf(days.get(6).day));
            if (position == CalendarUtil.getTodayPosition()) {
                setDayByWeek(position, CalendarUtil.getTodayIndex());
            }
        }
    }

    public interface OnDateChange {
        void onDaySelected(int year, int month, int day, int week);
    }

    /**
     * Week arithmetic shared by the pager: page positions are whole weeks counted from a base
     * moment parsed from a fixed string, and weekdays are numbered from Monday.
     */
    public static class CalendarUtil {
        /**
         * 获取日期所对应的周,周一为第一天
         */
        private static int getTodayOfWeek(Date date) {
            Calendar c = Calendar.getInstance(Locale.getDefault());
            c.setTime(date);
            int w = c.get(Calendar.DAY_OF_WEEK) - 1; //0-6为：周日-周六,需要转为1-7：周一-周日
            // Sunday's 0 becomes 7, so Monday is 1 and Sunday is 7.
            return w == 0 ? 7 : w;
        }

        /**
         * 获取指定位置对应的日期
         */
        public static List<Day> getWeekByPosition(int position) {
            //将当前日期设置为1945年1月1日，假定可以查询到百年
            Date d = null;
            // Parses the same base moment as getTodayPosition, so both count weeks from one
            // origin.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
            try {
                d = sf.parse("1945-1-1 00:00:00:000");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(d);
            int todayOfWeek = getTodayOfWeek(d);
            //向前推到该周的周一
            todayOfWeek = 1 - todayOfWeek;
            // 1 - todayOfWeek is 0 when the base falls on a Monday and negative otherwise. Adding
            // it plus 7 days per position lands on the Monday of that page's week; position 2
            // moves 14 days further than position 0.
            calendar.add(Calendar.DAY_OF_MONTH, todayOfWeek + 7 * position);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int belongMonth = calendar.get(Calendar.MONTH);
            int belongYear = calendar.get(Calendar.YEAR);

            Day startDay = new Day(day, belongMonth, belongYear, todayOfWeek);
            belongYear = startDay.belongYear;
            belongMonth = startDay.belongMonth;
            day = startDay.day;
            // The later days are counted by hand rather than by Calendar. The month table belongs
            // to the starting year only, which is enough: a week crosses at most one month end,
            // and a roll out of December lands in January, which has 31 days in every year.
            int[] monthDays = getMonthDays(belongYear);
            List<Day> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                int mDay = day + i;
                // Example: a Monday on day 29 of a 30-day month gives 29 and 30. At i = 2, day
                // becomes 29 - 30 = -1 and mDay = -1 + 2 = 1 in the next month, followed by 2, 3
                // and so on. Month 12 wraps to 0 and adds one to the year.
                if (mDay > monthDays[belongMonth]) {//返回取新的月份
                    day = day - monthDays[belongMonth];
                    mDay = day + i;
                    belongMonth++;
                    if (belongMonth == 12) {
                        belongMonth = 0;
                        belongYear++;
                    }
                }
                // belongWeek is the column index i, 0 for Monday, which the activity later stores
                // as its week field.
                Day newDay = new Day(mDay, belongMonth, belongYear, i);
                week.add(newDay);
            }
            return week;
        }

        /**
         * 当前日期所在位置，即 滑动索引下标
         */
        public static int getTodayPosition() {
            Date d = null;
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
            try {
                d = sf.parse("1945-1-1 00:00:00:000");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar startCalendar = Calendar.getInstance(Locale.getDefault());
            startCalendar.setTime(d);//基准日期：1945年1月1日周一

            Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
            currentCalendar.setTime(new Date(System.currentTimeMillis()));

            // Whole weeks since the base, by integer division of elapsed milliseconds, so the
            // index steps up once for each full 7 × 24 hours.
            return (int) ((System.currentTimeMillis() - d.getTime()) / 1000 / 3600 / 24 / 7);
        }

        /**
         * Today's column, 0 for Monday through 6 for Sunday; getTodayOfWeek returns 1 to 7, so
         * this never yields -1.
         */
        public static int getTodayIndex() {
            return getTodayOfWeek(new Date(System.currentTimeMillis())) - 1;
        }

        /**
         * One calendar cell: day of month, 0-based month as Calendar gives it, year and column
         * index.
         */
        public static class Day {
            int day;
            int belongMonth;
            int belongYear;
            int belongWeek;

            public Day() {
            }

            public Day(int day, int belongMonth, int belongYear, int belongWeek) {
                this.day = day;
                this.belongMonth = belongMonth;
                this.belongYear = belongYear;
                this.belongWeek = belongWeek;
            }
        }

        /**
         * Returns a new array on each call, so setting February to 29 for a leap year does not
         * affect other callers.
         */
        private static int[] getMonthDays(int year) {
            int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            if (isLeapYear(year)) days[1] = 29;
            return days;
        }

        /**
         * 是否是闰年
         */
        public static boolean isLeapYear(int year) {
            // A year is leap when divisible by 4 and not by 100, or when divisible by 400, so a
            // century year is leap only if divisible by 400.
            return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        }
    }
}
