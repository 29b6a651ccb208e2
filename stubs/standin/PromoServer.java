/*
 * Stand-in for the other-apps promo server that ExitPopupDialog calls (a server these machines can't reach). It answers
 * from stubs/promo-apps.tsv: otherappspop.php?appid= lists every app but the asking one, applink.php?uid= gives an
 * app's store link, thumb.php?uid= serves stubs/thumb.png as its placeholder thumbnail.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public final class PromoServer implements HttpHandler {
    static final String HOST = "ads.appvendor.example";
    static final String BASE = "https://" + HOST + "/mapi/market/";

    private final List<String> apps;

    private PromoServer(List<String> apps) {
        this.apps = apps;
    }

    public static void start() throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/promo-apps.tsv"), StandardCharsets.UTF_8);
        LoopbackServer.serve(HOST, "/mapi/market/", new PromoServer(lines.subList(1, lines.size())));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String id = query == null ? "" : query.substring(query.indexOf('=') + 1);
        byte[] body;
        String type = "text/xml; charset=utf-8";
        if (path.endsWith("/otherappspop.php")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><list>");
            for (String app : apps) {
                String[] f = app.split("\t", -1);
                if (f[0].equals(id)) {
                    continue;
                }
                xml.append("<item><uid>").append(enc(f[0])).append("</uid><package>").append(enc(f[1]))
                        .append("</package><title>").append(enc(f[2])).append("</title><category>").append(enc(f[3]))
                        .append("</category><desc>").append(enc(f[4])).append("</desc><linkpath>")
                        .append(enc(BASE + "applink.php?uid=" + f[0])).append("</linkpath><image>")
                        .append(enc(BASE + "thumb.php?uid=" + f[0])).append("</image></item>");
            }
            body = xml.append("</list>").toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/applink.php") && find(id) != null) {
            body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><linkpath>"
                    + enc("market://details?id=" + find(id)[1]) + "</linkpath></result>").getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/thumb.php") && find(id) != null) {
            body = Files.readAllBytes(Paths.get("stubs/thumb.png"));
            type = "image/png";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String[] find(String uid) {
        for (String app : apps) {
            String[] f = app.split("\t", -1);
            if (f[0].equals(uid)) {
                return f;
            }
        }
        return null;
    }

    private static String enc(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
