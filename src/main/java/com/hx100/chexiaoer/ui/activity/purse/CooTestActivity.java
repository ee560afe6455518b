/*
 * Shows the activity_coo_test layout and nothing more; it has no presenter, state or event
 * handling.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.hx100.chexiaoer.R;

public class CooTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coo_test);
    }
}
