// Stand-in for the app matching service (a server of the app's maker, not rebuilt here), which
// finds the Android apps for an iPhone's apps. It listens on this machine for the POST that
// AppMapper sends (JSON "bundleIds" and "clientLocale", a bearer token) and answers from the table
// that the run gives it (bundle id -> Android package and title): "translation", one entry per
// asked id, MATCH_FREE with the package and title of the table, NO_MATCH for an id that the table
// does not know. A request without a token that Play services handed out is refused (401). The
// setting AppMapper.URL_SETTING points the app at it.
package standin;

import android.content.Context;
import android.provider.Settings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppMapper;

public final class AppMatching {
    public static final AppMatching INSTANCE = new AppMatching();

    /** Bundle id to the Android package and its title. */
    private final Map<String, String[]> table = new ConcurrentHashMap<>();
    private HttpServer server;

    private AppMatching() {}

    /**
     * Serves the table, written {@code BUNDLE=PACKAGE:Title,...}, on this machine and points the
     * app's setting at it.
     */
    public synchronized void serve(Context context, String matches) throws IOException {
        table.clear();
        for (String match : matches.split(",")) {
            if (match.isBlank()) continue;
            int eq = match.indexOf('=');
            int colon = match.indexOf(':', eq);
            table.put(match.substring(0, eq).trim(),
                    new String[] {match.substring(eq + 1, colon).trim(), match.substring(colon + 1).trim()});
        }
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/v1/2/appmapping", this::answer);
            server.start();
        }
        Settings.Global.putString(context.getContentResolver(), AppMapper.URL_SETTING,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/2/appmapping");
    }

    /** The Android packages that the table offers. */
    public List<String> packages() {
        List<String> packages = new ArrayList<>();
        for (String[] app : table.values()) packages.add(app[0]);
        return packages;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        byte[] answer;
        int status = 200;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!"POST".equals(exchange.getRequestMethod()) || PlayServices.accountOf(token) == null) {
                status = 401;
                answer = "{\"error\":\"no valid token\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                JSONArray translation = new JSONArray();
                JSONArray bundleIds = request.getJSONArray("bundleIds");
                for (int i = 0; i < bundleIds.length(); i++) {
                    String[] app = table.get(bundleIds.getString(i));
                    JSONObject entry = new JSONObject().put("bundleId", bundleIds.getString(i));
                    if (app == null) {
                        entry.put("result", "NO_MATCH");
                    } else {
                        entry.put("packageName", app[0]).put("title", app[1]).put("result", "MATCH_FREE");
                    }
                    translation.put(entry);
                }
                answer = new JSONObject().put("translation", translation)
                        .put("supportedPermissions", new JSONArray()).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 400;
            answer = ("{\"error\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
