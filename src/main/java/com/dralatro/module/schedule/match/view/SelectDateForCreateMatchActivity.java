/*
 * Lets the user pick a day from a paged strip of weeks and a time from two lists, then returns the
 * choice to the caller as Intent extras. Each ViewPager page is a DateFragment showing seven days
 * that CalendarUtil computes from a fixed base date. Tapping a day or swiping to a page runs
 * setDayByWeek, which recolours the row and reports the day through OnDateChange into
 * updateDateTime. Tapping a time in either list replaces only the time part, through onItemClick.
 * The fields year, month, day, week and time hold the current choice, and the send button formats
 * them into three result strings.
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

public class SelectDateForCreateMatchActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * When the "from" extra equals this value, the send button checks the composed date with
     * DateUtil.checkDate before returning it.
     */
    public static final int FROM_EDIT_VOTE=1;
    private ViewPager mDateSelectView;
    private TextView mSelectDate;
    private TextView mSelectDate2;
    private DateAdapter mDateAdapter;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Kept in the unpadded "H:MM" form the list builders produce; the default equals the first
     * entry of the first list.
     */
    private String time="5:00";
    private ListView mSelectTime;
    /**
     * Holds a 1-based month, because every caller adds one to the 0-based Calendar month before
     * storing it.
     */
    private int        year;
    private int        month;
    private int        day;
    /**
     * Weekday index of the chosen day within its page, 0 for Monday to 6 for Sunday;
     * onPageSelected reuses it to pick the same weekday on a new page, and send turns it into a
     * weekday character.
     */
    private int        week;
    private int from;
    private ListView mSelectTime1;
    /**
     * Last tapped time string; MArrayAdapter compares rows against it so the highlight survives
     * row recycling.
     */
    private String selecteDate;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date_for_match);
        findViewById(R.id.feedback_title_back).setOnClickListener(this);
        findViewById(R.id.fb_send_btn).setOnClickListener(this);
        String title=getIntent().getStringExtra("title");
        // Defaults to 0, so send validates only when the caller passes FROM_EDIT_VOTE.
        from=getIntent().getIntExtra("from",0);
        if(!TextUtils.isEmpty(title)){
            ((TextView)findViewById(R.id.feedback_title_title)).setText(title);
        }

        mSelectDate=((TextView)findViewById(R.id.tv_activity_select_date_1));
        mSelectDate2=((TextView)findViewById(R.id.tv_activity_select_date_2));
        mDateSelectView = ((ViewPager) findViewById(R.id.viewpager));
        mDateAdapter = new DateAdapter(getSupportFragmentManager(), new OnDateChange() {

            @Override
            public void onDaySelected(int year, int month, int day, int week) {
                // Day months are 0-based like Calendar.MONTH, so one is added here; the current
                // time is kept unchanged.
                updateDateTime( year,  month+1,  day,  week,time);
            }
        });

        mDateSelectView.setAdapter(mDateAdapter);
        onPageChangeListener=new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem hands back the fragment the adapter already holds for this
                // position, or creates one; if that fragment is not yet attached, setDayByWeek
                // returns without effect.
                DateFragment item = (DateFragment) mDateAdapter.instantiateItem(mDateSelectView, position);
                item.setDayByWeek(position, week);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mDateSelectView.addOnPageChangeListener(onPageChangeListener);
        mSelectTime=((ListView)findViewById(R.id.lv_activity_select_date));
        mSelectTime1=((ListView)findViewById(R.id.lv_activity_select_date_1));

        // First list, 48 entries in 10-minute steps: minute counts tens and rolls the hour after
        // six steps, so i=6 gives "6:00" and the list runs from 5:00 to 12:50.
        String[] strings=new String[48];
        int hour=5;
        int minute=0;
        for (int i=0;i<strings.length;i++){
            if(minute==6){
                hour++;
                minute=0;
            }
            strings[i]=""+hour+":"+minute+"0";
            minute++;
        }

        // Second list, 55 entries from 13:00: the first 54 cover 13:00 to 21:50, and the last is
        // 22:00.
        String[] strings1=new String[55];
        int hour1=13;
        int minute1=0;
        for (int i=0;i<strings1.length;i++){
            if(minute1==6){
                hour1++;
                minute1=0;
            }
            strings1[i]=""+hour1+":"+minute1+"0";
            minute1++;
        }

     // Both lists share one click listener and one highlight state; their time ranges do not
     // overlap, so at most one row matches selecteDate.
     MArrayAdapter<String> timeAdapter=new MArrayAdapter<String>(this, R.layout.item_create_match_time,R.id.text1, strings);

        mSelectTime.setAdapter(timeAdapter);
        mSelectTime.setOnItemClickListener(this);

        MArrayAdapter<String> timeAdapter1=new MArrayAdapter<String>(this, R.layout.item_create_match_time,R.id.text1, strings1);

        mSelectTime1.setAdapter(timeAdapter1);
        mSelectTime1.setOnItemClickListener(this);
        mSelectTime.setSelection(0);
        // Opens on the page holding the current week.
        mDateSelectView.setCurrentItem(CalendarUtil.getTodayPosition());

        week=CalendarUtil.getTodayIndex();
        // Fills the header texts from today's entry before any fragment reports a selection; the
        // month is made 1-based here as well.
        CalendarUtil.Day day1= CalendarUtil.getWeekByPosition(CalendarUtil.getTodayPosition()).get(week);
        updateDateTime( day1.belongYear,day1.belongMonth+1,day1.day,0,time);
    }

    /**
     * The only place that writes the chosen date and time into fields and header texts; callers
     * must pass a 1-based month.
     */
    private void updateDateTime(int year, int month, int day, int week, String time) {
        this.year=year;
        this.month=month;
        this.day=day;
        this.week=week;
        this.time=time;
        mSelectDate.setText(this.year+"年"+this.month+"月");
        mSelectDate2.setText(this.month+"月"+this.day+"日\n"+this.time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.feedback_title_back://后退
                // The caller gets no extras.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.fb_send_btn:

                // ISO-like form with zero padding: month 3, day 7 and time "5:30" give
                // "-03-07T05:30Z" after the year, because a four-character time gets a leading
                // zero.
                String useTime=year+"-"+
            (month<10?"0"+month:""+month)+"-"+
            (day<10?"0"+day:""+day)+"T"+(time.length()==4?"0"+time:time)+"Z";
            // Unpadded form with seconds appended; the same choice gives "-3-7 5:30:00" after the
            // year.
            String yueZhanTime=year + "-" + month + "-" + day + " " + time + ":00";
            // week+1 maps the 0..6 index to the 1..7 range getStringWeek expects.
            setResult(year+"年"+month+"月"+day+"日 "+"周"+getStringWeek(week+1)+" 一 "+time,yueZhanTime,useTime);
            // If DateUtil.checkDate rejects the composed text, the OK result set just above is
            // replaced by RESULT_CANCELED without extras, a toast is shown and the activity stays
            // open.
            if(from==FROM_EDIT_VOTE){
                if(DateUtil.checkDate(year+"年"+month+"月"+day+"日"+time)){
                    setResult(year+"年"+month+"月"+day+"日 "+"周"+getStringWeek(week+1)+" 一 "+time,yueZhanTime,useTime);
                }else{
                    setResult(RESULT_CANCELED);
                    toast("不能选择已过期的截止时间 ");
                    return;
                }
            }else{
                setResult(year+"年"+month+"月"+day+"日 "+"周"+getStringWeek(week+1)+" 一 "+time,yueZhanTime,useTime);
            }


            finish();

                break;
        }
    }

    /**
     * Packs the three strings under showTime, useTime and yueZhanTime with RESULT_OK; the caller
     * still has to call finish.
     */
    private void setResult(String date, String yueZhanTime,String useTime) {
        Intent intent=new Intent();

        intent.putExtra("showTime",date);
        intent.putExtra("useTime",useTime);
        intent.putExtra("yueZhanTime",yueZhanTime);
        setResult(RESULT_OK,intent);

    }

    /**
     * Shared by both time lists: clears the previously highlighted row, highlights the tapped one
     * and keeps the chosen date while replacing the time.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(lastSelectedItem!=null){
            lastSelectedItem.setBackgroundResource(R.color.transparent);
        }

        view.setBackgroundResource(R.color.yellow_fd);
        selecteDate = (String) parent.getItemAtPosition(position);
        updateDateTime( year,  month,  day,  week,selecteDate);

        lastSelectedItem=view;

    }

    /**
     * Keeps the backing array so getView can compare a row's text with selecteDate by position.
     */
    private class MArrayAdapter<T> extends ArrayAdapter<String>{
        private final String[] list;

        public MArrayAdapter(Context context, int resource, int textViewResourceId, String[] objects) {

            super(context, resource, textViewResourceId, objects);
            list=objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // A recycled row may still carry the highlight from another position, so the
            // background is reset before matching.
            view.setBackgroundResource(R.color.transparent);
            if(list[position].equals(selecteDate)){
                view.setBackgroundResource(R.color.yellow_fd);
                // Points lastSelectedItem at the freshly bound view, so the next click clears the
                // row actually on screen.
                lastSelectedItem=view;

            }

            return view;
        }
    }
    /**
     * The row currently highlighted in either list; null until the first tap or matching bind.
     */
    private View lastSelectedItem;

    /**
     * 1 to 6 map to the characters for Monday to Saturday; 7 and any other value fall to the
     * Sunday character.
     */
    private String getStringWeek(int week) {
        String s;
        switch (week){
            case 1:
                s="一";
                break;
            case 2:
                s="二";
                break;
            case 3:
                s="三";
                break;
            case 4:
                s="四";
                break;
            case 5:
                s="五";
                break;
            case 6:
                s="六";
                break;
            default:
                s="日";
                break;
        }
        return s;
    }

    /**
     * Creates a new DateFragment per page, with the page position in its arguments and the shared
     * date callback; the state adapter drops off-screen fragments and later rebuilds them.
     */
    class DateAdapter extends FragmentStatePagerAdapter {
        private OnDateChange mOnDateChange;
        public DateAdapter(FragmentManager fm, OnDateChange mOnDateChange) {
            super(fm);
            this.mOnDateChange=mOnDateChange;
        }

        @Override
        public DateFragment getItem(int position) {
            DateFragment newInstance = new DateFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            newInstance.setArguments(bundle);
            newInstance.setOnDateChange(mOnDateChange);
            return newInstance;
        }

        @Override
        public int getCount() {
            // Fixed number of week pages; a page position is passed straight to getWeekByPosition
            // as a week offset.
            return 5214;
        }
    }


    public static class DateFragment extends Fragment {
        private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
        private TextView rb1, rb2, rb3, rb4, rb5, rb6, rb7;
        /**
         * Both arrays are indexed 0..6 in the same order as days, Monday first, and are rebuilt in
         * onViewCreated.
         */
        private TextView[] tvs = new TextView[7];
        private TextView[] rbs = new TextView[7];
        private List<CalendarUtil.Day> days;
        private int position = 0;
        private OnDateChange mOnDateChange;
        /**
         * setDayByWeek checks this, so it never touches resources or the activity while the
         * fragment is detached.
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
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Position stays 0 when the fragment has no arguments.
                position = arguments.getInt("position");

            }
        }

        public void setOnDateChange(OnDateChange onDateChange) {
            this.mOnDateChange = onDateChange;
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View inflate = inflater.inflate(R.layout.item_date_selector, null);
            return inflate;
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
            tvs = new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7};
            rbs = new TextView[]{rb1, rb2, rb3, rb4, rb5, rb6, rb7};
            for (int i = 0; i < rbs.length; i++) {
                final int dayIndex = i;

                rbs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping day button i selects index i on this fragment's own week.
                        setDayByWeek(position, dayIndex);
                    }
                });
            }

        }

        /**
         * 根据星期几来设置这个fragment,相当于当前选择dayIndex
         *
         * @param position 周的位置
         * @param dayIndex 0 - 6 对应星期一 - 星期日
         */
        public void setDayByWeek(int position, int dayIndex) {
            if (!isAttach) return;
            // A fragment the framework recreates from saved state never went through getItem, so
            // it takes the listener from the hosting activity's adapter.
            if (mOnDateChange == null && getActivity() instanceof SelectDateForCreateMatchActivity) {
                mOnDateChange = ((SelectDateForCreateMatchActivity) getActivity()).mDateAdapter.mOnDateChange;
            }
            // setDayByWeek can run before onStart has loaded the week, so it loads the days
            // itself.
            if (days == null) {
                days = CalendarUtil.getWeekByPosition(position);
            }
            int[] colors;
            // On today's page, weekdays before today's weekday index are drawn disabled. The selection
            // is moved forward to today's index if an earlier day was requested.
            if (position == CalendarUtil.getTodayPosition()) {
                int tempTodayIndex = CalendarUtil.getTodayIndex();
                colors = new int[days.size()];
                Arrays.fill(colors, R.color.date_selector_txt_disable);
                if (tempTodayIndex != -1) {
                    for (int i = tempTodayIndex; i < colors.length; i++) {
                        colors[i] = R.color.date_selector_txt_normal;
                    }
                }
                // Selection is clamped to today or later: with today at index 3, a request for
                // index 1 selects index 3.
                final int firstDayIndex = dayIndex >= tempTodayIndex ? dayIndex : tempTodayIndex;
                for (int i = 0; i < days.size(); i++) {
                    final CalendarUtil.Day day1 = days.get(i);
                    if (i == firstDayIndex) {
                        rbs[i].setTextColor(getResources().getColor(R.color.date_selector_txt_selected));
                        rbs[i].setBackgroundResource(R.drawable.icon_date_selector_day);
                        tvs[i].setTextColor(getResources().getColor(R.color.date_selector_txt_selected));
                        // Reports the 0-based month and the 0..6 index stored as belongWeek, which
                        // the activity saves as its week field.
                        mOnDateChange.onDaySelected(day1.belongYear, day1.belongMonth, day1.day, day1.belongWeek);
                    } else {
                        rbs[i].setTextColor(getResources().getColor(colors[i]));
                        rbs[i].setBackgroundColor(getResources().getColor(R.color.date_selector_normal));
                        tvs[i].setTextColor(getResources().getColor(colors[i]));
                    }

                }
                return;
            }
            // Days before the first of a month and days from it onwards get different colours,
            // depending on which side the selected day falls. For the week 29,30,31,1,2,3,4,
            // findFirstDayIndex gives 3. Selecting index 5 draws indices 0 to 2 lighter and 3 to 6
            // normal, while selecting index 1 draws 0 to 2 normal and 3 to 6 lighter. A week
            // without a first day is drawn normal throughout.
            colors = new int[days.size()];
            //从第一天开始之前用日期颜色区分用比较浅的颜色
            int lastColor = R.color.date_selector_txt_second;
            int normalColor = R.color.date_selector_txt_normal;
            int firstDayIndex = findFirstDayIndex(days);
            if (dayIndex >= firstDayIndex && firstDayIndex != -1) {
                //第一天肯定是第一天以前的是浅色
                normalColor = R.color.date_selector_txt_second;
                lastColor = R.color.date_selector_txt_normal;
            }
            Arrays.fill(colors, normalColor);
            if (firstDayIndex != -1) {
                for (int i = firstDayIndex; i < colors.length; i++) {
                    colors[i] = lastColor;
                }
            }
            for (int i = 0; i < days.size(); i++) {
                final CalendarUtil.Day day1 = days.get(i);
                if (i == dayIndex) {
                    rbs[i].setTextColor(getResources().getColor(R.color.date_selector_txt_selected));
                    rbs[i].setBackgroundResource(R.drawable.icon_date_selector_day);
                    tvs[i].setTextColor(getResources().getColor(R.color.date_selector_txt_selected));
                    mOnDateChange.onDaySelected(day1.belongYear, day1.belongMonth, day1.day, day1.belongWeek);
                } else {
                    rbs[i].setTextColor(getResources().getColor(colors[i]));
                    rbs[i].setBackgroundColor(getResources().getColor(R.color.date_selector_normal));
                    tvs[i].setTextColor(getResources().getColor(colors[i]));
                }

            }
        }

        /**
         * Returns the index of the day numbered 1 in the week, or -1 when the week stays within
         * one month.
         */
        private int findFirstDayIndex(List<CalendarUtil.Day> days) {
            for (int i = 0; i < days.size(); i++) {
                CalendarUtil.Day day = days.get(i);
                if (day.day == 1) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void onStart() {

            super.onStart();
            // The week is recomputed on every start and the seven buttons get their day numbers.
            days = CalendarUtil.getWeekByPosition(position);
            rb1.setText(String.valueOf(days.get(0).day));
            rb2.setText(String.valueOf(days.get(1).day));
            rb3.setText(String.valueOf(days.get(2).day));
            rb4.setText(String.valueOf(days.get(3).day));
            rb5.setText(String.valueOf(days.get(4).day));
            rb6.setText(String.valueOf(days.get(5).day));
            rb7.setText(String.valueOf(days.get(6).day));
            // Only today's page selects a day on start; other pages are coloured when swiped to or
            // tapped.
            if (position == CalendarUtil.getTodayPosition()) {
                setDayByWeek(position, CalendarUtil.getTodayIndex());
            }
        }
    }


    public static class CalendarUtil {

        /**
         * 获取指定日期是星期几
         */
        private static int getTodayOfWeek(Date date) {
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; after subtracting
            // one, this table gives a Monday-based 1..7, so Sunday (index 0) becomes 7 and
            // Wednesday (index 3) becomes 3.
            int[] mWeekDays = {7, 1, 2, 3, 4, 5, 6};

            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(date);
            int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            return mWeekDays[index];
        }

        /**
         * 根据位置获取从1945-1-1所在周起第position周的七天
         */
        public static List<Day> getWeekByPosition(int position) {

            Date date = null;
            try {

                // The pattern needs the time part, which the literal supplies; on a ParseException
                // date stays null.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).parse("1945-1-1 00:00:00:000");
            } catch (ParseException e) {
                e.printStackTrace();

            }
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(date);
            int todayOfWeek = getTodayOfWeek(date);
            // Steps back to the Monday of the base date's week, then forward whole weeks: with the
            // base on weekday 3, it adds -2 days, and position 2 adds 14 more.
            calendar.add(Calendar.DATE, 1 - todayOfWeek + 7 * (position));


            int day = calendar.get(Calendar.DATE);
            int month = calendar.get(Calendar.MONTH);

            int year = calendar.get(Calendar.YEAR);
            Day day1 = new Day(day, month, year, todayOfWeek);

            int year1 = day1.belongYear;
            int month1 = day1.belongMonth;
            int day2 = day1.day;
            // Builds the seven days by hand, rolling into the next month once a day number passes
            // that month's length and into January after December.
            int[] daysOfMonth = getMonthDays(year1);
            List<Day> days = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                int day3 = day2 + i;
                // Example: starting at day 29 of a 30-day month, index 2 gives 31, so day2 becomes
                // -1, the month advances and the day becomes 1; index 3 then gives 2.
                if (day3 > daysOfMonth[month1]) {
                    day2 -= daysOfMonth[month1];
                    day3 = day2 + i;
                    month1++;
                    if (month1 == 12) {
                        year1++;
                        month1 = 0;
                    }
                }
                Day day4 = new Day(day3, month1, year1, i);
                days.add(day4);
            }
            return days;

        }
        /**
         * Counts whole weeks between the base instant and now with integer division: a difference
         * of 20 days gives 2.
         */
        public static int getTodayPosition() {
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).parse("1945-1-1 00:00:00:000");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar target = Calendar.getInstance(Locale.getDefault());
            target.setTime(date);
            Calendar now = Calendar.getInstance(Locale.getDefault());
            now.setTime(new Date(System.currentTimeMillis()));

            long diff = now.getTimeInMillis() - target.getTimeInMillis();
            return (int) (diff / 1000 / 60 / 60 / 24 / 7);
        }

        /**
         * Today's weekday as a 0-based index, 0 for Monday to 6 for Sunday, matching the order of
         * getWeekByPosition.
         */
        public static int getTodayIndex() {
            int todayOfWeek = getTodayOfWeek(new Date(System.currentTimeMillis()));
            return todayOfWeek - 1;
        }


        private static int[] getMonthDays(int year) {
            // A new array is made on each call, so the leap-year increment never carries over to
            // later calls.
            int[] days = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            if (isLeapYear(year)) {
                days[1]++;
            }
            return days;
        }

        public static boolean isLeapYear(int year) {

            // && binds tighter than ||, so year 8 and year 400 are leap years and year 100 is not.
            return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
        }

        /**
         * One calendar day with a 0-based month; belongWeek is its 0..6 position within the page's
         * list.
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


    }

    /**
     * Receives the chosen day with a 0-based month and the 0..6 weekday index.
     */
    public interface OnDateChange {
        void onDaySelected(int year, int month, int day, int week);
    }
}
