/*
 * Carries one int scroll position as an event; a new instance starts at 0.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 题目内容滚动位置（EventBus 事件）。
 */
public class ScrollCoordinates {
    private int coordinates;

    public int getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(int coordinates) {
        this.coordinates = coordinates;
    }
}
