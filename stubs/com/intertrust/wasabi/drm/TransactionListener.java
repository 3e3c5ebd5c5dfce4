// Stands in for Intertrust Wasabi DRM's engine transaction listener.
package com.intertrust.wasabi.drm;

public interface TransactionListener {
    void onTransactionBegin();

    void onTransactionEnd(int resultCode, String resultString);
}
