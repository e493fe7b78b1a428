package garrirex.etcom.com.garrirex.baiduPush;

import android.content.Intent;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.user.ChatFragmentTest;
import garrirex.stub.server.StubServer;

import com.baidu.android.pushservice.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Baidu push, delivered as the push service would broadcast it: the channel it binds is reported
 * to the server, and a class notice it brings is kept and shown on the messages hub.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNewsPushReceiverTest {

    @Test
    public void channelIsReportedAndANoticeIsKept() throws Exception {
        // MainActivity is built after logging in because logInNewUser resets the bus, caches and
        // Glide as a new app start does.
        final LoginUserInfo user = Accounts.logInNewUser("secret1", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent bind = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        bind.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
        bind.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        bind.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, "4431290771827389751");
        RuntimeEnvironment.getApplication().sendBroadcast(bind);
        final StubServer server = StubServer.shared();
        // The report reaches the server asynchronously, so the test polls until the channel is
        // stored under the user's id.
        Waiter.until("the channel at the server", () -> "4431290771827389751".equals(server.chat().channelOf(user.getIdUserNo())));

        // A plain notice with no custom content is passed over.
        Intent plain = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        plain.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_NOTIFICATION_ARRIVED);
        plain.putExtra(PushMessageReceiver.EXTRA_TITLE, "通知");
        plain.putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, "明天放假");
        RuntimeEnvironment.getApplication().sendBroadcast(plain);

        Intent notice = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        notice.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_NOTIFICATION_ARRIVED);
        notice.putExtra(PushMessageReceiver.EXTRA_TITLE, "班级通知");
        notice.putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, "春游报名");
        // The nested content's title and time are the texts that the card is expected to show.
        notice.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT,
                "{\"type\":\"20\",\"content\":{\"content\":{\"title\":\"春游报名\",\"time\":\"11-28 09:00\"}}}");
        RuntimeEnvironment.getApplication().sendBroadcast(notice);

        View card = ChatFragmentTest.openMessages(main).getView().findViewById(R.id.rl_class_news);
        List<String> shown = Waiter.texts(card);
        // Index 3 must read "1", so the plain notice sent earlier was not counted.
        assertEquals("春游报名", shown.get(1));
        assertEquals("11-28 09:00", shown.get(2));
        assertEquals("1", shown.get(3));
    }
}
