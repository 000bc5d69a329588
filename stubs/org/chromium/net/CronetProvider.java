// Stand-in for Cronet's org.chromium.net.CronetProvider: a named, versioned source of engine
// builders.
package org.chromium.net;

public abstract class CronetProvider {
    public abstract String getName();

    public abstract String getVersion();

    public CronetEngine$Builder createBuilder() {
        return new CronetEngine$Builder();
    }
}
