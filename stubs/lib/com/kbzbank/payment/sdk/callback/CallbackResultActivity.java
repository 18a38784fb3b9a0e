// Stand-in for the KBZPay payment SDK's return activity (com.kbzbank.payment.sdk.callback
// .CallbackResultActivity). The SDK is not served by any package registry and a payment SDK is not
// rebuilt: this plain stand-in only hands the KBZPay app's result to the shop app as the SDK's
// return screen would. A result of 1 (paid) opens the order success screen for the order being
// checked out (the sale order id, number and arrival time that checkout stored); any other result
// (2 failed, 3 cancelled, or none) tells the user and returns. It verifies nothing with a bank.
package com.kbzbank.payment.sdk.callback;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import app.click.ClickHandler;
import prefs.PrefHelper;

public class CallbackResultActivity extends Activity {
    public static final String EXTRA_RESULT = "EXTRA_RESULT";

    public Integer u;
    public String t;
    public String v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefHelper prefs = PrefHelper.getInstance(this);
        u = prefs.getInt("SALE_ORDER_ID");
        t = prefs.getString("SALE_ORDER_NUMBER");
        v = prefs.getString("ESTIMATED_ARRIVAL_TIME");
        if (getIntent().getIntExtra(EXTRA_RESULT, 0) == 1) {
            new ClickHandler(this, 0).onClick(null);
        } else {
            Toast.makeText(this, "Payment was not completed", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
