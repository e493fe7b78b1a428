/*
 * Single callback that receives a SwipeMenu to populate.
 */
package garrirex.etcom.com.garrirex.common.view.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);

}
