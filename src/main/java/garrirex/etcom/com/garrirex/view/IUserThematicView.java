/*
 * Has one initUI call, which renders a TrainDetailBean on the screen.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.TrainDetailBean;

public interface IUserThematicView extends IUserBaseView {
    void initUI(TrainDetailBean data);
}
