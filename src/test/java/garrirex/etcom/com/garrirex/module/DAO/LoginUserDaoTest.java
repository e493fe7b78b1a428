/*
 * Exercises the login-user and work-package DAOs against a real SQLite database under Robolectric.
 * The user test writes two users and expects the read to pick the one whose id is saved in SPTool.
 * It then writes that id again to show that the row is replaced, not duplicated. The package test
 * stores two packages of one class and work under different gtIds. It then deletes one gtId and
 * checks that only that package's answer is gone.
 */
package garrirex.etcom.com.garrirex.module.DAO;

import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.db.DBHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The logged-in user is stored in the LoginUserInfo table through DBHelper and read back by the
 * idUserNo kept in SPTool; storing it again replaces the row. A work's stored packages of one gtId
 * are deleted with their answers only.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUserDaoTest {

    @After
    public void tearDown() {
        // Closes the database held by DBHelper's shared instance after each test, so the next test
        // does not start on a connection left open by this one.
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
    }

    /**
     * Builds a user with fixed server fields, so the read-back below checks every stored column
     * and not only the id and the login string.
     */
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
        // The saved id is 42, so the read must skip the row of user 41 even though that row was
        // stored first.
        SPTool.saveInt("idUserNo", 42);
        LoginUserDao.insertLoginUserInfo(user(41, "other"));
        LoginUserDao.insertLoginUserInfo(user(42, "first"));

        LoginUserInfo read = LoginUserDao.queryLoginUserInfo();
        assertEquals(42, read.getIdUserNo());
        assertEquals("first", read.getsLoginTicket());
        assertEquals("u42", read.getSidMsgUsername());
        assertEquals("127.0.0.1", read.getsXmppServeraddr());
        assertEquals(5222, read.getnXmppServerport());

        // Same id 42 with a new login string: the following read returns the new value, which
        // shows the earlier row for 42 was replaced.
        LoginUserDao.insertLoginUserInfo(user(42, "second"));
        assertEquals("second", LoginUserDao.queryLoginUserInfo().getsLoginTicket());
    }

    /**
     * One package holding one problem (subId) with one answer, so each gtId below has exactly one
     * answer to look up by its subId.
     */
    private static WorkPackageBean pack(int pkId, int subId, String answer) {
        AnswerBean a = new AnswerBean();
        a.setAnswer(answer);
        SelectBean problem = new SelectBean();
        problem.setSubId(subId);
        problem.setAnswers(new ArrayList<>(Collections.singletonList(a)));
        WorkPackageBean p = new WorkPackageBean();
        p.setPkId(pkId);
        p.setSubjects(new ArrayList<>(Collections.singletonList(problem)));
        return p;
    }

    @Test
    public void deletingOneGtIdKeepsTheAnswersOfAnother() {
        SPTool.saveInt("idUserNo", 42);
        // The cache holds the same class 7 and work 9 as the inserts below, so lookups in this
        // test see the packages stored under them.
        DataCaChe.setClassId(7);
        DataCaChe.setWorkId(9);
        // The last argument is the gtId: package 1 with subject 101 goes under gtId 0, and package
        // 2 with subject 102 goes under gtId 1.
        WorkDAO.inserWorkPackage(pack(1, 101, "A"), 7, 9, 0);
        WorkDAO.inserWorkPackage(pack(2, 102, "B"), 7, 9, 1);

        WorkDAO.deleteWorkPackages(7, 9, 0);

        // Subject 101 belonged to gtId 0, so its answer is gone, while subject 102 under gtId 1
        // still reads back "B".
        assertNull(ProblemDAO.queryAnswer("101", "0", 0));
        assertEquals("B", ProblemDAO.queryAnswer("102", "0", 0).get(0).getAnswer());
    }
}
