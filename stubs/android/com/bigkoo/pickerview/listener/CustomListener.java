// Stand-in for Android-PickerView 4.1.9 (not served by any registry here): lets the caller wire its custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
