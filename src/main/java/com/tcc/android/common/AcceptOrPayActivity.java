/*
 * Shows a screen with a free choice and a premium choice. The back button does not leave it, and
 * it closes itself once the app reports premium status.
 */
package com.tcc.android.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.tcc.android.sampdorianews.R;

import app.ui.AcceptOrPayClickListener;
import app.ui.BaseAdActivity;

import util.AdViewHelper;

public class AcceptOrPayActivity extends BaseAdActivity {
    public static final int DEFAULT_FLAG;
    public String cmpType = "";

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onBackPressed() {
        // Back sends the user to the home screen instead of finishing this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accept_or_pay);

        Intent intent = getIntent();
        // cmpType is null when the starting intent carries no such extra.
        cmpType = intent.getStringExtra("cmpType");

        Button freeButton = findViewById(R.id.aop_free_button);
        freeButton.setOnClickListener(new AcceptOrPayClickListener(this,0));

        Button premiumButton = findViewById(R.id.aop_premium_button);
        premiumButton.setOnClickListener(new AcceptOrPayClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();

        Button freeButton = findViewById(R.id.aop_free_button);
        freeButton.setEnabled(true);

        // Checked on every resume, so a purchase completed elsewhere closes this screen when the
        // user returns to it.
        if (AdViewHelper.isPremium(AcceptOrPayActivity.this)) {
            finish();
        }
    }
}
