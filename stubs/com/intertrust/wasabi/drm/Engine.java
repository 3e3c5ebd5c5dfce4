// Stands in for Intertrust Wasabi DRM's Engine: personalization is a marker file in the runtime's directory, and a
// service token is taken as its licence (the content it unlocks is not encrypted here).
package com.intertrust.wasabi.drm;

import com.intertrust.wasabi.ErrorCodeException;
import com.intertrust.wasabi.Runtime;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Engine {
    private final File dir;
    private final List<TransactionListener> listeners = new ArrayList<TransactionListener>();

    public Engine() throws ErrorCodeException {
        dir = Runtime.getDataDir();
        if (dir == null) {
            throw new ErrorCodeException(-1);
        }
    }

    public boolean isPersonalized() {
        return new File(dir, "personalized").exists();
    }

    public void personalize(String token) throws ErrorCodeException {
        try {
            new File(dir, "personalized").createNewFile();
        } catch (IOException e) {
            throw new ErrorCodeException(-1);
        }
    }

    public void addTransactionListener(TransactionListener listener) {
        listeners.add(listener);
    }

    public void processServiceToken(String token) throws ErrorCodeException {
        if (!isPersonalized()) {
            throw new ErrorCodeException(-1);
        }
        for (TransactionListener l : listeners) {
            l.onTransactionBegin();
        }
        int result = token == null || token.length() == 0 ? -1 : 0;
        for (TransactionListener l : listeners) {
            l.onTransactionEnd(result, result == 0 ? "OK" : "empty token");
        }
        if (result != 0) {
            throw new ErrorCodeException(result);
        }
    }

    public void destroy() {
        listeners.clear();
    }
}
