/*
 * Lazily created singleton, built through its holder class, that detects repeated clicks by
 * timestamp. fastClick and fastClickLong share last_time, so each call moves the time the other
 * compares against.
 */
package garrirex.etcom.com.garrirex.common.util;

/**
 * 业务逻辑类
 */
public class BussinessUtil {

	public static final BussinessUtil getInstance() {
		return BussinessUtilHolder.INSTANCE;
	}
    private BussinessUtil(){}
	private static class BussinessUtilHolder {
		private static final BussinessUtil INSTANCE = new BussinessUtil();
	}
	
	/**
	 * 快速点击 1.5s
	 */
	long last_time = 0;
	public  boolean  fastClick(long current){
		boolean bRet = false;
		// The first call only records the time and returns false. Later calls compare with the
		// previous call: times 1000 then 2000 differ by 1000, which is under 1500, so the result
		// is true.
		if(last_time != 0){
			long size = current - last_time; //这次的时间与上次的时间差
			last_time = current;
			if(size < 1500){
				bRet = true;
			}
			
		}else{
			 last_time = current;
		}
		return bRet;
	}
	
	/**
	 * 快速点击 2s
	 */
	public  boolean  fastClickLong(long current){
		boolean bRet = false;
		if(last_time != 0){
			long size = current - last_time; //这次的时间与上次的时间差
			last_time = current;
			if(size < 2000){
				bRet = true;
			}
			
		}else{
			 last_time = current;
		}
		return bRet;
	}
	
}
