/*
 * Stand-in for the TV store's pay screen, a billing service that is not rebuilt here. It logs the
 * order it was handed and answers unpaid: it finishes at once with RESULT_CANCELED.
 */
package com.store.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class StorePayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("StorePayActivity", "order " + getIntent().getStringExtra("order") + " not paid");
        setResult(RESULT_CANCELED);
        finish();
    }
}
