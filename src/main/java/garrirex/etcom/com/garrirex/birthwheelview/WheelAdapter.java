package garrirex.etcom.com.garrirex.birthwheelview;

/**
 * 滚轮的Adapter
 */
public interface WheelAdapter {
    /**
     * 获取显示内容的长度
     *
     * @return 字符的长度
     */
    public int getMaximumLength();

    /**
     * 获取内容条目的条数
     *
     * @return item个数
     */
    public int getItemsCount();

    /**
     * 获取条目内容
     *
     * @param index 条目位置
     * @return 条目的内容
     */
    public String getItem(int index);

}
