/*
 * Reads a raw resource whole, parses it as JSON and keeps its size and frame fields in an
 * AnimationData. fromRawRes runs that parse inside a CompositionTask and records the task in
 * CompositionTaskCache, keyed by the resource id. Any later caller with the same id gets the
 * recorded task back.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads compositions from raw resources (animation JSON: its size "w", "h" and its frames "ip",
 * "op" at "fr" frames a second). A load still running is shared by all who ask for the resource.
 */
public class CompositionFactory {
    CompositionFactory() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized CompositionTask<Composition> fromRawRes(Context context, int rawRes) {
        // Example: resource id 42 gives the key "rawRes_42".
        String key = "rawRes_" + rawRes;
        CompositionTask<Composition> running = (CompositionTask<Composition>) CompositionTaskCache.tasks.get(key);
        if (running != null) {
            return running;
        }
        // The application context keeps the task from holding on to the caller's own context.
        Context app = context.getApplicationContext();
        CompositionTask<Composition> task = new CompositionTask<>(() -> parse(app, rawRes));
        // The task is recorded before its listeners are added, all under the class lock, so two
        // callers cannot both miss the cache and start two loads.
        CompositionTaskCache.tasks.put(key, task);
        task.addListener(new LottieResultListener(key, 2));
        task.addFailureListener(new LottieResultListener(key, 3));
        return task;
    }

    public static CompositionTask<Composition> fromResource(Context context, int rawRes) {
        return fromRawRes(context, rawRes);
    }

    static AnimationData parse(Context context, int rawRes) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        JSONObject json = new JSONObject(bytes.toString("UTF-8"));
        // Missing fields read as 0: {"w":512,"h":512,"op":60,"fr":30} gives 512, 512, 0, 60 and
        // 30.
        return new AnimationData(json.optInt("w"), json.optInt("h"), (float) json.optDouble("ip", 0),
                (float) json.optDouble("op", 0), (float) json.optDouble("fr", 0));
    }
}
