/*
 * Builds HttpBaseRespons envelopes by hand with reply and feeds them to the result functions. An
 * EventBus subscriber on the test instance records every HttpError the code posts. HttpResult and
 * HttpNotDataResult post one event per call, even for code 0, while HttpResultFunc posts only on
 * failure. setUp stores user_code U1 so each test can tell whether a reply cleared it.
 */
package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.bean.PinInfo;
import garrirex.etcom.com.garrirex.common.http.response.HttpBaseRespons;
import garrirex.etcom.com.garrirex.common.http.response.HttpRespons;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringCompressUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The code paths of a reply through HttpResult, HttpNotDataResult and HttpResultFunc: data,
 * datas (a list), a negative code, and -9999, which clears the stored user_code.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpReplyTest {
    /**
     * Filled on the posting thread because the subscriber uses ThreadMode.POSTING, so the list is
     * complete as soon as call returns.
     */
    private final List<HttpError> errors = new ArrayList<>();

    @Before
    public void setUp() {
        // EventBus.getDefault() is shared, so registering here and unregistering in tearDown keeps
        // one test's events out of another test's list.
        EventBus.getDefault().register(this);
        SPTool.saveString("user_code", "U1");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onHttpError(HttpError error) {
        errors.add(error);
    }

    /**
     * Mirrors the request side: a positive flag means data is compressed, and flag 0 leaves the
     * JSON as it is.
     */
    private static HttpBaseRespons reply(int flag, String json) {
        HttpBaseRespons respons = new HttpBaseRespons();
        respons.setFlag(flag);
        respons.setData(flag > 0 ? StringCompressUtil.compress(json) : json);
        return respons;
    }

    @Test
    public void dataIsReturnedAsTheBean() {
        PinInfo pin = new HttpResult<PinInfo>(PinInfo.class)
                .call(reply(0, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"idVcodeNo\":7},\"freeTimes\":3}"));

        assertEquals(7, pin.getIdVcodeNo());
        // A top-level freeTimes in the reply is saved to SPTool as a side effect; the -1 default
        // would show that it was missing.
        assertEquals(3, SPTool.getInt("freeTimes", -1));
        assertEquals(1, errors.size());
        assertEquals(0, errors.get(0).getCode());
    }

    @Test
    public void compressedDatasAreReturnedAsAList() {
        Object result = new HttpResult<PinInfo>(PinInfo.class)
                .call(reply(1, "{\"code\":1,\"msg\":\"\",\"datas\":[{\"idVcodeNo\":1},{\"idVcodeNo\":2}]}"));

        // With datas and no data, call returns a List instead of the bean, which is why this cast
        // is needed.
        List<PinInfo> pins = (List<PinInfo>) result;
        assertEquals(2, pins.size());
        assertEquals(2, pins.get(1).getIdVcodeNo());
    }

    @Test
    public void negativeCodeGivesNullAndPostsItsMessage() {
        Object result = new HttpResult<PinInfo>(PinInfo.class)
                .call(reply(0, "{\"code\":-1,\"msg\":\"密码错误\",\"data\":{\"idVcodeNo\":7}}"));

        assertNull(result);
        assertEquals(1, errors.size());
        assertEquals(-1, errors.get(0).getCode());
        assertEquals("密码错误", errors.get(0).getMsg());
        // An ordinary negative code leaves user_code alone; only -9999 clears it.
        assertEquals("U1", SPTool.getString("user_code", ""));
    }

    @Test
    public void expiredLoginClearsUserCode() {
        Object result = new HttpResult<PinInfo>(PinInfo.class)
                .call(reply(0, "{\"code\":-9999,\"msg\":\"请重新登录\"}"));

        assertNull(result);
        // The default "x" would come back if the key were absent, so "" shows that an empty string
        // was stored.
        assertEquals("", SPTool.getString("user_code", "x"));
        assertEquals(-9999, errors.get(0).getCode());
    }

    @Test
    public void notDataResultGivesTheCodeAsText() {
        // HttpNotDataResult returns the reply's code as text whether data was compressed or not,
        // ignoring the class it was given.
        assertEquals("0", new HttpNotDataResult<String>(Object.class)
                .call(reply(1, "{\"code\":0,\"msg\":\"注册成功\"}")));
        assertEquals("-3", new HttpNotDataResult<String>(Object.class)
                .call(reply(0, "{\"code\":-3,\"msg\":\"验证码错误\"}")));
        assertEquals("U1", SPTool.getString("user_code", ""));

        assertEquals("-9999", new HttpNotDataResult<String>(Object.class)
                .call(reply(0, "{\"code\":-9999,\"msg\":\"\"}")));
        assertEquals("", SPTool.getString("user_code", "x"));
        // One event per call, including the successful one.
        assertEquals(3, errors.size());
    }

    @Test
    public void resultFuncGivesDataOrNullWithError() {
        PinInfo pin = new PinInfo();
        HttpRespons<PinInfo> ok = new HttpRespons<>();
        ok.setCode(0);
        ok.setData(pin);
        // HttpResultFunc takes an already parsed HttpRespons and skips the envelope step.
        assertEquals(pin, new HttpResultFunc<PinInfo>().call(ok));
        assertEquals(0, errors.size());

        HttpRespons<PinInfo> failed = new HttpRespons<>();
        failed.setCode(-2);
        failed.setMsg("失败");
        failed.setData(pin);
        // data is set, yet a negative code still yields null.
        assertNull(new HttpResultFunc<PinInfo>().call(failed));
        assertEquals("失败", errors.get(0).getMsg());
        assertEquals("U1", SPTool.getString("user_code", ""));

        HttpRespons<PinInfo> expired = new HttpRespons<>();
        expired.setCode(-9999);
        assertNull(new HttpResultFunc<PinInfo>().call(expired));
        assertEquals("", SPTool.getString("user_code", "x"));
        assertEquals(-9999, errors.get(1).getCode());
    }
}
