// Stands in for Qihoo 360 game-ad SDK's insert-ad listener (the SDK spells it AdInsertLinstener).
package com.qihoo.gamead.adinsert;

public interface AdInsertLinstener {
    void clickAd();

    void closeAd();
}
