// Stand-in for the Yalantis guillotine menu library's listener (the library is not served here).
package com.yalantis.guillotine.interfaces;

public interface GuillotineListener {
    void onGuillotineOpened();

    void onGuillotineClosed();
}
