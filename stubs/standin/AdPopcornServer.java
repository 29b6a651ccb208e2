/*
 * Stand-in for the AdPopcorn ad server (api.adpopcorn.com and staging.adpopcorn.com, which these machines can't
 * reach). It answers from stubs/adpopcorn-campaigns.json: GetCampaignListBEQ gives the asked page (PageIdx, PageSize a
 * page) of the campaigns whose title holds Search, with the ListSettings; InhousePromotingOffersBEQ gives the
 * in-house offers; AppointedCampaignBEQ gives the campaign whose Key is CampaignKey. The query q (URL-encoded JSON)
 * comes in the body, as "q=..." or bare, or in the URL's query string.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdPopcornServer implements HttpHandler {
    static final String PATH = "/ap/v3/sdk/media/mediaservice.svc/";

    private final JSONObject data;

    private AdPopcornServer(JSONObject data) {
        this.data = data;
    }

    public static void start() throws IOException {
        try {
            String json = new String(Files.readAllBytes(Paths.get("stubs/adpopcorn-campaigns.json")), StandardCharsets.UTF_8);
            AdPopcornServer server = new AdPopcornServer(new JSONObject(json));
            LoopbackServer.serve("api.adpopcorn.com", PATH, server);
            LoopbackServer.serve("staging.adpopcorn.com", PATH, server);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        try {
            JSONObject q = query(exchange);
            if (path.endsWith("/GetCampaignListBEQ")) {
                answer = campaignPage(q.optInt("PageIdx", 1), q.optString("Search", ""));
            } else if (path.endsWith("/InhousePromotingOffersBEQ")) {
                answer = result(true, 1, "success").put("Campaigns", data.getJSONArray("InhouseOffers"));
            } else if (path.endsWith("/AppointedCampaignBEQ")) {
                answer = appointed(q.optString("CampaignKey", ""));
            } else {
                answer = null;
            }
        } catch (JSONException e) {
            answer = result(false, 400, "bad query: " + e.getMessage());
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject campaignPage(int pageIdx, String search) throws JSONException {
        JSONArray all = data.getJSONArray("Campaigns");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            String title = all.getJSONObject(i).optString("Title", "");
            if (title.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) {
                found.put(all.getJSONObject(i));
            }
        }
        int pageSize = data.getInt("PageSize");
        JSONArray page = new JSONArray();
        for (int i = (pageIdx - 1) * pageSize; i >= 0 && i < found.length() && i < pageIdx * pageSize; i++) {
            page.put(found.get(i));
        }
        JSONObject answer = result(true, 1, "success");
        JSONObject settings = data.getJSONObject("ListSettings");
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            answer.put(key, settings.get(key));
        }
        return answer.put("TotalPageIdx", (found.length() + pageSize - 1) / pageSize)
                .put("HasNewPromotingOffer", data.getJSONArray("InhouseOffers").length() > 0)
                .put("Campaigns", page);
    }

    private JSONObject appointed(String key) throws JSONException {
        JSONArray all = data.getJSONArray("Campaigns");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("Key").equals(key)) {
                return result(true, 1, "success").put("Campaign", all.getJSONObject(i));
            }
        }
        return result(false, 404, "no campaign " + key);
    }

    private JSONObject result(boolean result, int code, String msg) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("IsTest", data.getJSONObject("ListSettings").optBoolean("IsTest"));
            answer.put("Result", result).put("ResultCode", code).put("ResultMsg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    private static JSONObject query(HttpExchange exchange) throws IOException, JSONException {
        String q = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (q.startsWith("q=")) {
            q = q.substring(2);
        }
        String uriQuery = exchange.getRequestURI().getRawQuery();
        if (q.isEmpty() && uriQuery != null && uriQuery.startsWith("q=")) {
            q = uriQuery.substring(2);
        }
        q = URLDecoder.decode(q, "UTF-8");
        return q.isEmpty() ? new JSONObject() : new JSONObject(q);
    }
}
