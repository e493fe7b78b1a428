package garrirex.etcom.com.garrirex.presenter.impl;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Presenters answer their screen through getProxyView() when a server reply arrives: while the
 * screen is attached the call reaches it; once the screen has detached (left, cleared) a late
 * reply reaches nothing and does no harm.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpBasePresenterTest {

    /** A screen's view interface, in the form of view/IUser*View. */
    public interface ListView {
        void stopRefresh();

        boolean showPage(String page);
    }

    private static class Screen implements ListView {
        final List<String> calls = new ArrayList<>();

        @Override
        public void stopRefresh() {
            calls.add("stopRefresh");
        }

        @Override
        public boolean showPage(String page) {
            calls.add(page);
            return true;
        }
    }

    @Test
    public void repliesReachTheScreenOnlyWhileItIsAttached() {
        MvpBasePresenter<ListView> presenter = new MvpBasePresenter<>(RuntimeEnvironment.getApplication());
        Screen screen = new Screen();
        presenter.attachView(screen);
        ListView proxy = presenter.getProxyView();

        proxy.stopRefresh();
        assertTrue(proxy.showPage("page 1"));

        presenter.dettachView();
        proxy.stopRefresh();
        assertFalse(proxy.showPage("page 2"));
        assertEquals(2, screen.calls.size());
        assertEquals("page 1", screen.calls.get(1));
    }
}
