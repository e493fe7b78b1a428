/*
 * Holds a reference to one SlideView, exposed as a public field.
 */
package garrirex.etcom.com.garrirex.common.view;

import garrirex.etcom.com.garrirex.common.widget.SlideView;

public class MessageItem {

    public SlideView slideView;
}
