/*
 * Calls HttpMethods.getInstance().getreQuestMap on small raw maps and checks the envelope it
 * returns. The data field is read back with parse: directly when flag is 0, and after
 * StringCompressUtil.unCompress when flag is 1. The ticket tests store sLoginTicket through SPTool
 * before the call. The last test relies on no ticket being stored at that point.
 */
package garrirex.etcom.com.garrirex.common.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringCompressUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The request envelope HttpMethods.getreQuestMap builds: {flag, data}, data compressed when the
 * map's text is longer than 50 characters, and the login ticket from SPTool added when the
 * caller gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpMethodsRequestTest {

    /**
     * Reads a JSON object into a map. Gson's default map reading gives numbers back as Double, so
     * only string values are compared through this helper.
     */
    private static Map<String, Object> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    @Test
    public void shortMapIsSentPlainWithFlag0() {
        Map map = new HashMap();
        map.put("a", 1);

        // A one-entry map serialises as {"a":1}, 7 characters, far under the 50-character limit,
        // so data holds the raw JSON text.
        Map request = HttpMethods.getInstance().getreQuestMap(map);

        assertEquals(2, request.size());
        // The call is assertEquals(Object, Object), so flag must be an Integer 0; a Long or a
        // String "0" would fail.
        assertEquals(0, request.get("flag"));
        assertEquals("{\"a\":1}", request.get("data"));
    }

    @Test
    public void longMapIsCompressedWithFlag1() {
        Map map = new HashMap();
        map.put("userAccount", "13800000000");
        // The password alone is 32 characters, so the serialised map passes 50 and takes the
        // compressed branch.
        map.put("userPasswd", "0123456789abcdef0123456789abcdef");

        Map request = HttpMethods.getInstance().getreQuestMap(map);

        assertEquals(1, request.get("flag"));
        String data = (String) request.get("data");
        // The account text must not appear in what is sent, which shows that data is not plain
        // JSON.
        assertFalse(data.contains("13800000000"));
        // The round trip through unCompress shows that compression loses no field.
        Map<String, Object> sent = parse(StringCompressUtil.unCompress(data));
        assertEquals("13800000000", sent.get("userAccount"));
        assertEquals("0123456789abcdef0123456789abcdef", sent.get("userPasswd"));
    }

    @Test
    public void storedTicketIsAddedWhenCallerGivesNone() {
        SPTool.saveString("sLoginTicket", "stored-ticket");
        Map map = new HashMap();
        map.put("a", 1);

        Map request = HttpMethods.getInstance().getreQuestMap(map);

        // The size test runs before the ticket is added, so this short map stays uncompressed.
        assertEquals(0, request.get("flag"));
        assertEquals("stored-ticket", parse((String) request.get("data")).get("sLoginTicket"));
        // The ticket is written into the caller's own map, so the caller sees it after the call.
        assertEquals("stored-ticket", map.get("sLoginTicket"));
    }

    @Test
    public void callerTicketWinsOverStoredOne() {
        SPTool.saveString("sLoginTicket", "stored-ticket");
        Map map = new HashMap();
        map.put("sLoginTicket", "own");

        Map request = HttpMethods.getInstance().getreQuestMap(map);

        assertEquals("own", parse((String) request.get("data")).get("sLoginTicket"));
    }

    @Test
    public void emptyCallerTicketIsReplacedByStoredOne() {
        SPTool.saveString("sLoginTicket", "stored-ticket");
        Map map = new HashMap();
        // An empty string counts as no ticket and is overwritten by the stored one.
        map.put("sLoginTicket", "");

        Map request = HttpMethods.getInstance().getreQuestMap(map);

        assertEquals("stored-ticket", parse((String) request.get("data")).get("sLoginTicket"));
    }

    @Test
    public void noTicketWhenNoneIsStored() {
        Map map = new HashMap();
        map.put("a", 1);

        Map request = HttpMethods.getInstance().getreQuestMap(map);

        assertFalse(parse((String) request.get("data")).containsKey("sLoginTicket"));
        // With nothing stored, neither the sent data nor the caller's map gains the key.
        assertFalse(map.containsKey("sLoginTicket"));
    }
}
