package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The replacement server's rules the app's jobs rest on, each through an HTTP call. */
public class ServerRulesTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String path, String json, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/mz/" + path).openConnection();
        if (token != null) {
            c.setRequestProperty(ReplacementServer.TOKEN_HEADER, token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String q(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private String signIn(String phone) throws IOException {
        assertEquals(200, call("mzkquery/appMy/getSmsVerificationCode?type=1&phone=" + phone, null, null).get("code").getAsInt());
        String code = server.smsCode(phone, "1");
        JsonObject login = call("mzkquery/appMy/phoneLoginOrRegister", "{\"phone\":\"" + phone + "\",\"smsCode\":\"" + code + "\"}", null);
        assertEquals(200, login.get("code").getAsInt());
        return login.getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void pagingAndFilters() throws IOException {
        String search = "query/trademark?searchField=0&searchType=0&pageSize=2&searchText=" + q("云栖");
        JsonObject page = call(search, null, null).getAsJsonObject("data");
        int total = page.get("total").getAsInt();
        java.util.Set<String> seen = new java.util.HashSet<>();
        while (true) {
            for (JsonElement row : page.getAsJsonArray("list")) {
                assertTrue(seen.add(row.getAsJsonObject().get("id").getAsString()));
            }
            if (page.getAsJsonArray("list").size() < 2) break;
            page = call(search + "&scrollId=" + page.get("scrollId").getAsString(), null, null).getAsJsonObject("data");
        }
        assertTrue(total > 2);
        assertEquals(total, seen.size());

        JsonObject class43 = call(search.replace("pageSize=2", "pageSize=20") + "&intClass=43", null, null).getAsJsonObject("data");
        assertTrue(class43.get("total").getAsInt() > 0 && class43.get("total").getAsInt() < total);
        for (JsonElement row : class43.getAsJsonArray("list")) {
            assertEquals("43", row.getAsJsonObject().get("intClass").getAsString());
        }

        String utility = "{\"pageSize\":3,\"pageNum\":%d,\"terminal\":\"2\",\"orders\":[{\"field\":\"base.reg_date\",\"direction\":\"asc\"}],"
                + "\"queryBuilderList\":[{\"condition\":{\"field\":\"base.type\",\"value\":\"2\"}}]}";
        String last = "";
        int rows = 0, patents = 0;
        for (int n = 1; n == 1 || rows < patents; n++) {
            JsonObject result = call("mzkquery/patentInfo/getPatentList/app", String.format(utility, n), null).getAsJsonObject("data");
            patents = result.get("total").getAsInt();
            assertTrue(result.getAsJsonArray("hits").size() <= 3);
            for (JsonElement hit : result.getAsJsonArray("hits")) {
                JsonObject base = hit.getAsJsonObject().getAsJsonObject("source").getAsJsonObject("base");
                assertEquals("2", base.get("type").getAsString());
                assertTrue(last.compareTo(base.get("regDate").getAsString()) <= 0);
                last = base.get("regDate").getAsString();
                rows++;
            }
        }
        assertTrue(patents > 3);
    }

    @Test
    public void smsCodeAcceptedOnceAndRefusedWhenWrong() throws IOException {
        String phone = "13912345678";
        call("mzkquery/appMy/getSmsVerificationCode?type=1&phone=" + phone, null, null);
        String code = server.smsCode(phone, "1");
        String wrong = code.equals("000000") ? "111111" : "000000";
        String body = "{\"phone\":\"" + phone + "\",\"smsCode\":\"%s\"}";

        assertNotEquals(200, call("mzkquery/appMy/phoneLoginOrRegister", String.format(body, wrong), null).get("code").getAsInt());
        JsonObject ok = call("mzkquery/appMy/phoneLoginOrRegister", String.format(body, code), null);
        assertEquals(200, ok.get("code").getAsInt());
        assertEquals(phone, ok.getAsJsonObject("data").getAsJsonObject("loginUserResponse").get("phone").getAsString());
        assertNotEquals(200, call("mzkquery/appMy/phoneLoginOrRegister", String.format(body, code), null).get("code").getAsInt());
    }

    @Test
    public void monitorAddedListedCancelled() throws IOException {
        String token = signIn("13700001111");
        String tid = call("query/trademark?searchField=1&searchType=2&pageSize=20&searchText=" + q("星拓"), null, null)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("tid").getAsString();
        String add = "{\"monitorType\":\"trademark\",\"ptOrTkId\":\"" + tid + "\"}";
        assertEquals(ReplacementServer.NEED_LOGIN, call("mzkquery/monitor/insert", add, null).get("code").getAsInt());
        assertEquals(200, call("mzkquery/monitor/insert", add, token).get("code").getAsInt());

        JsonArray listed = call("mzkquery/monitor/getMZKMonitorTrademarkResp", "{\"pageSize\":\"20\"}", token)
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, listed.size());
        assertEquals(tid, listed.get(0).getAsJsonObject().get("tid").getAsString());

        assertEquals(200, call("mzkquery/monitor/cancelMonitor", "{\"id\":\"" + tid + "\",\"appFrom\":\"3\"}", token).get("code").getAsInt());
        assertEquals(0, call("mzkquery/monitor/getMZKMonitorTrademarkResp", "{\"pageSize\":\"20\"}", token)
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }
}
