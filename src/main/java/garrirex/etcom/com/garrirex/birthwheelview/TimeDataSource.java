/*
 * Static helpers that build the string lists shown by the year, month and day wheels. The day
 * count is chosen from the month and from whether the year is a leap year.
 */
package garrirex.etcom.com.garrirex.birthwheelview;

import java.util.ArrayList;

/**
 * 数据源
 */
public class TimeDataSource {
	
	/**
	 * 获取年份集合
	 * @param maxYear  最大年份
	 * @return  返回1960年至maxYear的年份
	 */
	public static ArrayList<String> getAllYearsData(int maxYear){
		ArrayList<String> yearsData = new ArrayList<String>();
		// Includes maxYear; a maxYear below 1960 gives an empty list.
		for (int i = 1960; i <= maxYear; i++) {
			yearsData.add(i + "");
		}
		return yearsData;
	}
	public static boolean isYunNian(int year) {
		// Gregorian rule: a year divisible by 100 is a leap year only when it is also divisible by
		// 400.
		if(year%4==0&&year%100!=0||year%400==0) {
			return true;
		}
		return false;
	}
	//是否是31天的月份
	public static boolean is31(int month) {
		if(month==1||month==3||month==5||month==7||month==8||month==10||month==12)
			return true;
		return false;
	}

	public static ArrayList<String> getMonthData(){
		ArrayList<String> monthData = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			monthData.add(i + "");
		}
		return monthData;
	}
	public static ArrayList<String> getDaysData(int year,int month){
		ArrayList<String> dayList = new ArrayList<String>();
		// Any month that is neither a 31-day month nor 2 gets 30 days, including values outside 1
		// to 12.
		if(TimeDataSource.isYunNian(year)){
			if(TimeDataSource.is31(month)){
				for (int i = 1; i <= 31; i++) {
					dayList.add(i + "");
				}
			}else {
				// 闰年2月份只有29天
				if(month == 2) {
					for (int i = 1; i <= 29; i++) {
						dayList.add(i + "");
					}
				}else {
					for (int i = 1; i <= 30; i++) {
						dayList.add(i + "");
					}
				}
			}
		}else{
			if(TimeDataSource.is31(month)){
				for (int i = 1; i <= 31; i++) {
					dayList.add(i + "");
				}
			}else {
				// 平年2月份只有28天
				if(month==2){
					for (int i = 1; i <= 28; i++) {
						dayList.add(i + "");
					}
				}else{
					for (int i = 1; i <= 30; i++) {
						dayList.add(i + "");
					}
				}
			}
		}
		return dayList;
	}
	
}
