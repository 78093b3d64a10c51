package com.yd.master.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the document of the extra "type": yhxy the user agreement, ysxy the privacy policy, etyx
 * the children's privacy rules.
 */
public class CSMasterPrivateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        setTitle(getResources().getIdentifier("cs_title_" + type, "string", getPackageName()));
        TextView textView = new TextView(this);
        textView.setText(getResources().getIdentifier("cs_doc_" + type, "string", getPackageName()));
        setContentView(textView);
    }
}
