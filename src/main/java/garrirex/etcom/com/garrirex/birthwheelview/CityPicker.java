/*
 * Date picker made of three scroll wheels for year, month and day, inflated from time_layout once
 * inflation finishes. The starting selection is restored from strings stored through SPTool,
 * falling back to the current year, month and day, and saveStatus stores the current selection
 * under the same keys. selectYear and selectMonth track the last stopped year and month, so the
 * day wheel is rebuilt with the right number of days when either wheel moves. Stopping the month
 * or day wheel posts REFRESH_VIEW to the handler, which calls the registered OnSelectingListener.
 */
package garrirex.etcom.com.garrirex.birthwheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;

import java.util.ArrayList;

/**
 * 日期选择器（年-月-日）
 */
public class CityPicker extends LinearLayout {
	private OnSelectingListener onSelectingListener;
	/**
	 * Message code the handler reacts to; any other code is ignored.
	 */
	private static final int REFRESH_VIEW = 0x001;

	private ArrayList<String> yearData = new ArrayList<String>();
	private ArrayList<String> monthData=new ArrayList<>();
	private String city_string;

	/**
	 * The year and month the day list is built from; set from the stored or current date in
	 * onFinishInflate and updated when the year or month wheel stops.
	 */
	private int selectYear;

	private int selectMonth;

	private int selectDay;
	private ScrollerNumberPicker yearPicker;
	private ScrollerNumberPicker monthPicker;
	private ScrollerNumberPicker dayPicker;
	/**
	 * These three strings are the SPTool keys shared by onFinishInflate and saveStatus; changing
	 * one loses the values stored under it before.
	 */
	private String year="year";
	private String mounth="mounth";
	private String day="day";
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW:
				if (onSelectingListener != null)
					onSelectingListener.selected(true);
				break;
			default:
				break;
			}
		};
	};

	public CityPicker(Context context) {
		super(context);
		// The lists are filled here because onFinishInflate hands yearData and monthData to the
		// wheels.
		loadYearAndMonthData();

	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadYearAndMonthData();
	}

	private void loadYearAndMonthData() {
		// The year list runs from 1960 through the current year inclusive, so index i holds year
		// 1960 + i.
		yearData = TimeDataSource.getAllYearsData(Integer.parseInt(TimeUtils.getYear(System.currentTimeMillis())));
		monthData = TimeDataSource.getMonthData();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These locals shadow the key fields; each is an empty string when nothing has been stored
		// yet.
		String year= SPTool.getString(this.year,"");
		String mounth=SPTool.getString(this.mounth,"");
		String day=SPTool.getString(this.day,"");
//		加载 xml 布局
		LayoutInflater.from(getContext()).inflate(R.layout.time_layout, this);
		final int nowMouth= TimeUtils.getyue(System.currentTimeMillis());
		final int nowDay=TimeUtils.getDay(System.currentTimeMillis());
		final String nowYear=TimeUtils.getYear(System.currentTimeMillis());
//		返回 LinearLayout 中的相关控件
		 yearPicker = (ScrollerNumberPicker) findViewById(R.id.province);
		 monthPicker = (ScrollerNumberPicker) findViewById(R.id.city);
		 dayPicker = (ScrollerNumberPicker) findViewById(R.id.couny);
//		NumberPicker 设置 data 数据
		yearPicker.setData(yearData);
		monthPicker.setData(monthData);
//		年份列表从1960年开始，默认选中已保存的年份或当前年份
		if (StringUtil.isNotEmpty(year)){
			// For example, a stored year of 1990 selects index 30.
			yearPicker.setDefault(Integer.parseInt(year)-1960);
		}else {
			yearPicker.setDefault(Integer.parseInt(nowYear)-1960);
		}
		if (StringUtil.isNotEmpty(mounth)){
			// Month n sits at index n - 1, so 5 gives 4.
			monthPicker.setDefault(Integer.parseInt(mounth)-1);
		}else {
			monthPicker.setDefault(nowMouth-1);
		}
		selectYear=StringUtil.isNotEmpty(year)?Integer.parseInt(year):Integer.parseInt(nowYear);
		selectMonth=StringUtil.isNotEmpty(mounth)?Integer.parseInt(mounth):nowMouth;
//	day  year  mounth 判断是否为空
		if (StringUtil.isNotEmpty(year)){
			if (StringUtil.isNotEmpty(mounth)){
				dayPicker.setData(TimeDataSource.getDaysData(Integer.parseInt(year),Integer.parseInt(mounth)));
			}else {
				dayPicker.setData(TimeDataSource.getDaysData(Integer.parseInt(year),nowMouth));

			}
		}else {
			if (StringUtil.isNotEmpty(mounth)){
				dayPicker.setData(TimeDataSource.getDaysData(Integer.parseInt(nowYear),Integer.parseInt(mounth)));
			}else {
				dayPicker.setData(TimeDataSource.getDaysData(Integer.parseInt(nowYear),nowMouth));
			}
		}

		// Day n selects index n-1, e.g. "15" gives 14. The day list is built for the same year
		// and month, so the index stays in range.
		if (StringUtil.isNotEmpty(day)){
			if (Integer.parseInt(day)<29){
				dayPicker.setDefault(Integer.parseInt(day)-1);
			}else {
				dayPicker.setDefault(Integer.parseInt(day)-1);
			}
		}else {
			if (nowDay<29){
				dayPicker.setDefault(nowDay-1);
			}else {
				dayPicker.setDefault(nowDay-1);
			}

		}
		// selectYear and selectMonth start at the year and month shown at inflate. The day list is
		// rebuilt and its middle entry preselected, e.g. 31 days gives index 15.
		yearPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			
			@Override
			public void selecting(int id, String text) {
				// While the wheel scrolls, the day list is built from the last stopped year and
				// month, not from the text passing under the wheel.
				dayPicker.setData(TimeDataSource.getDaysData(selectYear==0?Integer.parseInt(nowYear):selectYear,selectMonth==0?nowMouth:selectMonth));
				dayPicker.setDefault(TimeDataSource.getDaysData(selectYear,selectMonth).size()/2);
			}


			@Override
			public void endSelect(int id, String text) {
					// The stopped text is the year itself, so "1990" becomes 1990 before the day
					// list is rebuilt for it.
					selectYear=Integer.parseInt(text);
				dayPicker.setData(TimeDataSource.getDaysData(selectYear==0?Integer.parseInt(nowYear):selectYear,selectMonth==0?nowMouth:selectMonth));
				dayPicker.setDefault(TimeDataSource.getDaysData(selectYear,selectMonth).size()/2);
			}
		});
		monthPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			
			@Override
			public void selecting(int id, String text) {
				dayPicker.setData(TimeDataSource.getDaysData(selectYear==0?Integer.parseInt(nowYear):selectYear,selectMonth));
				dayPicker.setDefault(TimeDataSource.getDaysData(selectYear==0?Integer.parseInt(nowYear):selectYear,selectMonth).size()/2);
			}

			@Override
			public void endSelect(int id, String text) {
				// Unlike the year wheel, stopping the month wheel also notifies the listener after
				// the day list is rebuilt.
				selectMonth=Integer.parseInt(text);
				dayPicker.setData(TimeDataSource.getDaysData(selectYear==0?Integer.parseInt(nowYear):selectYear,selectMonth));
				dayPicker.setDefault(TimeDataSource.getDaysData(selectYear==0?Integer.parseInt(nowYear):selectYear,selectMonth).size()/2);
				Message message=new Message();
				message.what=REFRESH_VIEW;
				handler.sendMessage(message);
			}
		});
		dayPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			
			@Override
			public void selecting(int id, String text) {
			}
			
			@Override
			public void endSelect(int id, String text) {
				// Stopping the day wheel changes no state; it only notifies the listener.
				Message message = new Message();
				message.what = REFRESH_VIEW;
				handler.sendMessage(message);
			}
		});
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	/**
	 * Joins the three selected texts with dashes, so 1990, 5 and 15 give "1990-5-15". It needs the
	 * wheels found in onFinishInflate and throws a NullPointerException after clear() sets them to
	 * null.
	 */
	public String getCity_string() {
		city_string = yearPicker.getSelectedText() + "-"+monthPicker.getSelectedText() + "-"+dayPicker.getSelectedText();
		return city_string;
	}
	public void saveStatus() {
		// Stores the shown texts under the same keys onFinishInflate reads, so the next inflate
		// starts from this selection.
		SPTool.saveString(year,yearPicker.getSelectedText());
		SPTool.saveString(mounth,monthPicker.getSelectedText());
		SPTool.saveString(day,dayPicker.getSelectedText());
	}

	public void clear(){
		// Detaches each wheel's listener and drops the references; after this the picker cannot be
		// used again.
		if (yearPicker!=null){
			yearPicker.setOnSelectListener(null);
			yearPicker=null;
		}
		if (monthPicker!=null){
			monthPicker.setOnSelectListener(null);
			monthPicker=null;
		}
		if (dayPicker!=null){
			dayPicker.setOnSelectListener(null);
			dayPicker=null;
		}
		onSelectingListener=null;
		if (yearData!=null){
			yearData.clear();
			yearData=null;
		}
		if (monthData!=null){
			monthData.clear();
			monthData=null;
		}

	}
	/**
	 * This class only ever passes true.
	 */
	public interface OnSelectingListener {
		public void selected(boolean selected);
	}
}
