package garrirex.etcom.com.garrirex.common.view.swipemenulistview;

/**
 * 侧滑菜单：SwipeMenuCreator.create 的参数（应用里没有人建它或往里加按钮）。
 */
public class SwipeMenu {
}
