/*
 * The implementer exposes a support-library FragmentManager through getChildManager, beside
 * adapter setup, error and continueSuspend calls.
 */
package garrirex.etcom.com.garrirex.view;

import android.support.v4.app.FragmentManager;

public interface IUserSimulateExamView extends IUserBaseView {
    void setParsingAdapter();
    void error();
    void continueSuspend();
    void initQuestionPagersAdapter();
    FragmentManager getChildManager();
}
