// Stands in for Intertrust Wasabi DRM's Runtime: keeps the data directory the engine works in.
package com.intertrust.wasabi;

import java.io.File;

public class Runtime {
    private static File dataDir;

    public static synchronized void initialize(String path) throws ErrorCodeException {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new ErrorCodeException(-1);
        }
        dataDir = dir;
    }

    /** The directory given to initialize, or null before it. */
    public static synchronized File getDataDir() {
        return dataDir;
    }
}
