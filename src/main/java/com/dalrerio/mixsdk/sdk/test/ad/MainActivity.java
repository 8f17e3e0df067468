/*
 * Bare activity that runs only the framework's creation step and sets no content.
 */
package com.dalrerio.mixsdk.sdk.test.ad;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
