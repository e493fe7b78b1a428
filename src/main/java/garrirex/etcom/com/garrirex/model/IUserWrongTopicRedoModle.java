/*
 * Contract for redoing wrong topics: moving to the current or a new position, and submitting a
 * redone problem with a submit count. Each of the three methods reports to the redo view.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.view.IUserWrongTopicRedoView;

public interface IUserWrongTopicRedoModle {

    void doPositon(final Context context, final IUserWrongTopicRedoView view);
    void newPositon(final Context context,final  IUserWrongTopicRedoView view);
    void submitRedoProblem(final Context context, final IUserWrongTopicRedoView view, final int submitTimes);
}
