/*
 * Tests the me tab and the screens reached from it, each starting from a fresh account that setUp
 * logs in with a known password. openMeTab builds MainActivity, switches to the tab and stores the
 * activity in main. Tests and fill use main to find fragments and the shared title-bar buttons:
 * left_img for back, and right_tv or right_img for each page's action. Popups are read through
 * latestPopup, which first drains the main looper. Profile edits, the avatar, the password and the
 * textbook are checked on screen and again through a later login or restart, and log out is
 * followed through to the next app start.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.birthwheelview.ScrollerNumberPicker;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.wheelview.MyWheelView;

import garrirex.etcom.com.garrirex.common.album.AlbumActivity;
import garrirex.etcom.com.garrirex.common.util.MediaFiles;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.activity.CameraActivity;
import garrirex.etcom.com.garrirex.module.activity.UpTeachMaterialActivity;
import garrirex.etcom.com.garrirex.module.activity.login.LoginActivity;
import garrirex.etcom.com.garrirex.module.activity.login.WelcomeActivity;
import garrirex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab: the user's header with the points earned since the login, the profile edited in
 * PersonalCenter and kept by the server, the avatar, the password, the textbook, and settings with
 * log out.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMainFragmentTest {
    /**
     * The test user's password. The password test checks that it stops working once changed.
     */
    private static final String PASSWORD = "secret1";
    /**
     * The logged-in user from setUp; tests compare against its nickname and id and log in again
     * with its mobile.
     */
    private LoginUserInfo user;
    /**
     * Set by openMeTab and null until a test calls it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no test shares an account. The header test expects this
        // account's textbook to read 人教版小学三年级上册.
        user = Accounts.logInNewUser(PASSWORD, "1101");
    }

    /**
     * Each call builds a new MainActivity and replaces main, so later lookups go to the latest
     * activity.
     */
    private UserMainFragment openMeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_me).performClick();
        return Waiter.fragment(main, UserMainFragment.class);
    }

    @Test
    public void theHeaderShowsThePointsEarnedSinceTheLoginAndTheMessagesDot() {
        // A simulated exam with two questions right earns 2 points after the login.
        Accounts.takeExam(803, new Object[] {3001, "2", "A"}, new Object[] {3002, "2", "B"});
        // A system message not read yet.
        SPTool.saveInt("system_news", 1);
        // The exam and the unread flag are set before the tab is built, so its first load shows 2
        // points and the dot.
        View me = openMeTab().getView();
        Waiter.showing(me, "2");
        List<String> shown = Waiter.texts(me);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                user.getSNickName(), "ID:" + user.getIdUserNo(), "人教版小学三年级上册")));
        // The messages row's dot (its last child).
        ViewGroup messages = me.findViewById(R.id.kvr_msg);
        // The dot is visible because system_news was set to 1.
        assertEquals(View.VISIBLE, messages.getChildAt(messages.getChildCount() - 1).getVisibility());
    }

    @Test
    public void profileEditsAreKeptForTheNextLogin() throws Exception {
        openMeTab().getView().findViewById(R.id.rl_userMessage).performClick();
        PersonalCenter profile = Waiter.fragment(main, PersonalCenter.class);

        profile.getView().findViewById(R.id.rl_name).performClick();
        ChangeNameFragment name = Waiter.fragment(main, ChangeNameFragment.class);
        ((EditText) name.getView().findViewById(R.id.editText)).setText("小明同学");
        // On the name page, right_tv saves the name and returns to PersonalCenter.
        main.findViewById(R.id.right_tv).performClick();
        profile = Waiter.fragment(main, PersonalCenter.class);
        Waiter.showing(profile.getView(), "小明同学");

        profile.getView().findViewById(R.id.rl_area).performClick();
        View wheel = latestPopup().getContentView();
        ((MyWheelView) wheel.findViewById(R.id.province_wheel)).setCurrentItem(1);
        ((MyWheelView) wheel.findViewById(R.id.district_wheel)).setCurrentItem(2);
        // Confirming saves to the server, so the click waits for its reply.
        Waiter.afterReply(() -> wheel.findViewById(R.id.confirm_button).performClick());

        profile.getView().findViewById(R.id.rl_sex).performClick();
        // The sex popup is confirmed on its default choice, which the assertion below shows to be
        // 男.
        Waiter.afterReply(() -> latestPopup().getContentView().findViewById(R.id.confirm_button).performClick());

        profile.getView().findViewById(R.id.rl_birth).performClick();
        View birth = latestPopup().getContentView();
        ((ScrollerNumberPicker) birth.findViewById(R.id.province)).setDefault(2012 - 1960);
        ((ScrollerNumberPicker) birth.findViewById(R.id.city)).setDefault(4);
        ((ScrollerNumberPicker) birth.findViewById(R.id.couny)).setDefault(19);
        Waiter.afterReply(() -> birth.findViewById(R.id.confirm_button).performClick());
        List<String> edited = Waiter.texts(profile.getView());
        assertTrue(edited.toString(), edited.containsAll(Arrays.asList("上海市浦东新区", "男", "2012-5-20")));

        // The next login takes the profile from the server.
        Accounts.logIn(user.getSUserMobile(), PASSWORD);
        View me = openMeTab().getView();
        // The nickname shown after the fresh login can only come from the server's copy of the
        // profile.
        Waiter.showing(me, "小明同学");
        me.findViewById(R.id.rl_userMessage).performClick();
        View again = Waiter.fragment(main, PersonalCenter.class).getView();
        Waiter.showing(again, "小明同学");
        assertTrue(Waiter.texts(again).containsAll(Arrays.asList("上海市浦东新区", "男", "2012-5-20")));
    }

    @Test
    public void theBirthdayPickerOpensAgainOnTheDayChosen() {
        openMeTab().getView().findViewById(R.id.rl_userMessage).performClick();
        PersonalCenter profile = Waiter.fragment(main, PersonalCenter.class);
        profile.getView().findViewById(R.id.rl_birth).performClick();
        View birth = latestPopup().getContentView();
        ((ScrollerNumberPicker) birth.findViewById(R.id.province)).setDefault(2012 - 1960);
        ((ScrollerNumberPicker) birth.findViewById(R.id.city)).setDefault(4);
        ((ScrollerNumberPicker) birth.findViewById(R.id.couny)).setDefault(29);
        Waiter.afterReply(() -> birth.findViewById(R.id.confirm_button).performClick());

        // Out and in again: the new picker opens on 2012-5-30, so confirming it keeps that day.
        main.findViewById(R.id.left_img).performClick();
        Waiter.fragment(main, UserMainFragment.class).getView().findViewById(R.id.rl_userMessage).performClick();
        View again = Waiter.fragment(main, PersonalCenter.class).getView();
        again.findViewById(R.id.rl_birth).performClick();
        View picker = latestPopup().getContentView();
        // A different content view proves the picker was built again, not just shown again.
        assertNotSame(birth, picker);
        Waiter.afterReply(() -> picker.findViewById(R.id.confirm_button).performClick());
        // Confirming without turning any wheel keeps 2012-5-30 only if the new picker started on
        // that day.
        Waiter.showing(again, "2012-5-30");
    }

    @Test
    public void anAvatarFromTheAlbumIsUploadedAndShown() throws Exception {
        // The album result will point at this 40x40 PNG written into the MediaFiles folder.
        File photo = new File(MediaFiles.install(), "me.png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        openMeTab().getView().findViewById(R.id.rl_userMessage).performClick();
        Waiter.fragment(main, PersonalCenter.class).getView().findViewById(R.id.rl_headView).performClick();
        PersonalPicFragment avatar = Waiter.fragment(main, PersonalPicFragment.class);
        main.findViewById(R.id.right_img).performClick();
        latestPopup().getContentView().findViewById(R.id.btn_album).performClick();
        // The album is started for a result. The test answers it itself, handing back the photo
        // path under KEY_OUTPUT_IMAGE_PATH_LIST.
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "KEY_OUTPUT_IMAGE_PATH_LIST", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The test polls for the success toast, which appears once the upload has been answered.
        Waiter.until("the upload", () -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
        String icon = LoginUserDao.queryLoginUserInfo().getSIconPortrait();
        // The stored avatar URL must lie under the server's upload path. That path is derived from
        // the base URL by swapping its isvc/ part, so a base ending in isvc/ becomes one ending in
        // files/upload/.
        assertTrue(icon, icon.startsWith(StubServer.shared().getBaseUrl().replace("isvc/", "files/upload/")));

        // Two backs: first to PersonalCenter, then to the me tab.
        main.findViewById(R.id.left_img).performClick();
        Waiter.fragment(main, PersonalCenter.class);
        main.findViewById(R.id.left_img).performClick();
        UserMainFragment me = Waiter.fragment(main, UserMainFragment.class);
        ImageView shown = me.getView().findViewById(R.id.user_icon);
        // The avatar arrives later, so the test waits until the drawable exists and was not
        // created from default_circle_pic.
        Waiter.until("the new avatar", () -> shown.getDrawable() != null
                && shadowOf(shown.getDrawable()).getCreatedFromResId() != R.mipmap.default_circle_pic);
    }

    @Test
    public void theAvatarCameraTakesAPhotoNotAHomework() {
        // Camera permission is granted before the tab opens, so the camera button's path runs with
        // the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openMeTab().getView().findViewById(R.id.rl_userMessage).performClick();
        Waiter.fragment(main, PersonalCenter.class).getView().findViewById(R.id.rl_headView).performClick();
        Waiter.fragment(main, PersonalPicFragment.class);
        main.findViewById(R.id.right_img).performClick();
        latestPopup().getContentView().findViewById(R.id.btn_camera).performClick();
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        // The requested intent is built into a CameraActivity, and its takePic label shows which
        // mode was asked for.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, asked).setup().get();
        assertEquals("拍照", ((TextView) camera.findViewById(R.id.takePic)).getText().toString());
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOneAndTwoEqualNewOnes() {
        openMeTab().getView().findViewById(R.id.kvr_code).performClick();
        View form = Waiter.fragment(main, ChangePassWordFragment.class).getView();
        // abc is shorter than six characters, so the length toast appears at once, without any
        // request.
        fill(form, "secret1", "abc", "abc");
        assertEquals("请输入6至18位密码！", ShadowToast.getTextOfLatestToast());
        // Both new values have valid lengths but differ from each other.
        fill(form, "secret1", "newpass1", "newpass2");
        assertEquals("两次输入的密码不一致,请确认！", ShadowToast.getTextOfLatestToast());
        // Only the wrong old password reaches the server, so only this call waits for a reply.
        Waiter.afterReply(() -> fill(form, "wrong12", "newpass1", "newpass1"));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // On success the form returns to the me tab. After that, Accounts.login gives null for the
        // old password and a result for the new one.
        fill(form, "secret1", "newpass1", "newpass1");
        Waiter.fragment(main, UserMainFragment.class);
        assertNull(Accounts.login(user.getSUserMobile(), PASSWORD));
        assertNotNull(Accounts.login(user.getSUserMobile(), "newpass1"));
    }

    /**
     * Fills the three fields and submits them with the title bar's right_tv. This needs main, set
     * by openMeTab.
     */
    private void fill(View form, String old, String fresh, String again) {
        ((EditText) form.findViewById(R.id.et_old)).setText(old);
        ((EditText) form.findViewById(R.id.et_new)).setText(fresh);
        ((EditText) form.findViewById(R.id.et_confirm)).setText(again);
        main.findViewById(R.id.right_tv).performClick();
    }

    @Test
    public void aNewTextbookIsWhatTheLearningTabFollows() {
        openMeTab().getView().findViewById(R.id.kvr_material).performClick();
        View mine = Waiter.fragment(main, TeachMaterialFragment.class).getView();
        Waiter.showing(mine, "人教版小学三年级上册");
        mine.findViewById(R.id.bt_change_book).performClick();
        // The change button starts UpTeachMaterialActivity, which the test builds from that
        // intent.
        Intent change = shadowOf(main).getNextStartedActivity();
        UpTeachMaterialActivity picker = Robolectric.buildActivity(UpTeachMaterialActivity.class, change).setup().get();
        // ll2 switches the picker to the junior editions.
        picker.findViewById(R.id.ll2).performClick();
        GridView editions = picker.findViewById(R.id.EDBook_gv);
        Waiter.until("the junior editions", () -> editions.getAdapter() != null && editions.getAdapter().getCount() > 0);
        // Picks the first edition, after which the book grid lists three books.
        editions.performItemClick(null, 0, 0);
        GridView books = picker.findViewById(R.id.txtBook_gv);
        Waiter.until("the junior books", () -> books.getAdapter() != null && books.getAdapter().getCount() == 3);
        // Position 1 is the second book, which the learning tab names after the restart as
        // 人教版初中七年级下册.
        books.performItemClick(null, 1, 1);
        picker.findViewById(R.id.bt_save).performClick();
        // Saving finishes both the picker and MainActivity, and the picker starts a new
        // MainActivity.
        Waiter.until("the textbook saved", picker::isFinishing);
        assertTrue(main.isFinishing());

        Intent restart = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        again.findViewById(R.id.home_tab_learning).performClick();
        Waiter.showing(again.findViewById(R.id.content_layout), "同步课程(人教版初中七年级下册)");
    }

    @Test
    public void logOutLeavesTheNextStartOnTheLoginScreen() {
        openMeTab().getView().findViewById(R.id.tv_setup).performClick();
        View settings = Waiter.fragment(main, SetUpFragment.class).getView();
        settings.findViewById(R.id.ll_aboutus).performClick();
        View about = Waiter.fragment(main, AboutUsFragment.class).getView();
        // The about page shows the app name with 1.3.1 appended and no space between them.
        assertTrue(Waiter.texts(about).toString(), Waiter.texts(about).contains(
                main.getString(R.string.app_name) + "1.3.1"));
        about.findViewById(R.id.introduce).performClick();
        // Only checks that the introduction page shows some text.
        assertFalse(Waiter.texts(Waiter.fragment(main, FunctionIntroduceFragment.class).getView()).isEmpty());
        main.findViewById(R.id.left_img).performClick();
        Waiter.fragment(main, AboutUsFragment.class).getView().findViewById(R.id.server).performClick();
        assertFalse(Waiter.texts(Waiter.fragment(main, ServiceProtocolFragment.class).getView()).isEmpty());

        // Two backs to return to SetUpFragment.
        main.findViewById(R.id.left_img).performClick();
        Waiter.fragment(main, AboutUsFragment.class);
        main.findViewById(R.id.left_img).performClick();
        Waiter.fragment(main, SetUpFragment.class).getView().findViewById(R.id.exit_login).performClick();
        // agree_exit confirms the exit popup. The following checks show that MainActivity
        // finishes, LoginActivity starts next and the stored ticket is emptied.
        latestPopup().getContentView().findViewById(R.id.agree_exit).performClick();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPTool.getString("sLoginTicket", ""));

        // The next start: no login is kept, so the guide shows and, skipped, leads to the login screen.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper's clock by 1100 ms so that WelcomeActivity's delayed step can
        // run before the guide is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Waiter.until("the guide", () -> welcome.findViewById(R.id.jump).getVisibility() == View.VISIBLE);
        welcome.findViewById(R.id.jump).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Idles the main looper before reading, so a popup posted by the preceding click has been
     * shown. Otherwise an earlier popup could be returned.
     */
    private static PopupWindow latestPopup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
