/*
 * Pairs a count kept as text with a list of Discinfo entries; nothing here keeps the count equal
 * to the list's size.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

public class Discuss {
	private String nCount;
	private List<Discinfo> discussInfo;
	public String getnCount() {
		return nCount;
	}
	public void setnCount(String nCount) {
		this.nCount = nCount;
	}
	public List<Discinfo> getDiscussInfo() {
		return discussInfo;
	}
	public void setDiscussInfo(List<Discinfo> discussInfo) {
		this.discussInfo = discussInfo;
	}

}
