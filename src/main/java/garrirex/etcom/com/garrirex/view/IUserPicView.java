/*
 * Opens an album or launches an Intent for a result, then takes back an image as a string and a
 * rotation degree, and supplies a Context.
 */
package garrirex.etcom.com.garrirex.view;

import android.content.Context;
import android.content.Intent;

public interface IUserPicView extends IUserBaseView{
    void startAlbum();
    void setUserPic(String activityForResultUri);
    void setBitmapDegree(int bitmapDegreed);
    void startForResult(Intent intent, int requestCode);
    Context getContent();
}
