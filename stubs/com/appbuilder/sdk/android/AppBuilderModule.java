package com.appbuilder.sdk.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the host app's SDK base activity (the SDK is served by no registry): a plug-in
 * screen does its work in create(), which runs when the activity is created.
 */
public abstract class AppBuilderModule extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        create();
    }

    public abstract void create();
}
