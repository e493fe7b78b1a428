package garrirex.etcom.com.garrirex.module.DAO;

import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.db.DBHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The logged-in user is stored in the LoginUserInfo table through DBHelper and read back by the
 * idUserNo kept in SPTool; storing it again replaces the row.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUserDaoTest {

    @After
    public void tearDown() {
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
    }

    private static LoginUserInfo user(int id, String ticket) {
        LoginUserInfo info = new LoginUserInfo();
        info.setIdUserNo(id);
        info.setsLoginTicket(ticket);
        info.setSidMsgUsername("u" + id);
        info.setsXmppServeraddr("127.0.0.1");
        info.setnXmppServerport(5222);
        return info;
    }

    @Test
    public void storedUserIsReadBackAndReplaced() {
        SPTool.saveInt("idUserNo", 42);
        LoginUserDao.insertLoginUserInfo(user(41, "other"));
        LoginUserDao.insertLoginUserInfo(user(42, "first"));

        LoginUserInfo read = LoginUserDao.queryLoginUserInfo();
        assertEquals(42, read.getIdUserNo());
        assertEquals("first", read.getsLoginTicket());
        assertEquals("u42", read.getSidMsgUsername());
        assertEquals("127.0.0.1", read.getsXmppServeraddr());
        assertEquals(5222, read.getnXmppServerport());

        LoginUserDao.insertLoginUserInfo(user(42, "second"));
        assertEquals("second", LoginUserDao.queryLoginUserInfo().getsLoginTicket());
    }
}
