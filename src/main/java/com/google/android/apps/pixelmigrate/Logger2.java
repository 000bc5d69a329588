package com.google.android.apps.pixelmigrate;

import unnamed.TaggedLogger;

/** The app's tagged logger under the name the components use; it logs to android.util.Log. */
public class Logger2 extends TaggedLogger {
    public Logger2(String name) {
        // The tag is the name in brackets plus a space: "Restore" gives "[Restore] ".
        super("[" + name + "] ");
    }
}
