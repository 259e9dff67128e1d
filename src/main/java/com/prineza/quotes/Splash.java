package com.prineza.quotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prineza.scheduling.SampleAlarmReceiver;

/**
 * The launcher: starts the 12-hour quote alarm, opens the reader at the first quote and finishes.
 */
public class Splash extends Activity {

    public static final String KEY_QUOTEINDEX = "KEY_QUOTEINDEX";
    public static final String KEY_QUOTE_TEXT = "KEY_QUOTE_TEXT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SampleAlarmReceiver().setAlarm(this);

        Intent intent = new Intent(this, InnerAdm.class);
        intent.putExtra(KEY_QUOTEINDEX, 0);
        startActivity(intent);
        finish();
    }
}
