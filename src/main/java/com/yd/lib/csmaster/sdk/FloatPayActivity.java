/*
 * Lets the player type an amount and confirm it. onCreate sets the layout looked up by name, keeps
 * the amount field and registers this activity on the confirm button. A click turns the typed text
 * into a pay request, calls PayDialogListener's onSure with no game callback, then closes the
 * screen.
 */
package com.yd.lib.csmaster.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.utils.ResourceUtil;

/**
 * The float menu's pay dialog: the player enters an amount and confirms, and the platform creates
 * the order.
 */
public class FloatPayActivity extends Activity implements View.OnClickListener {
    private EditText amountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "cs_float_pay"));
        amountView = findViewById(ResourceUtil.getId(this, "et_float_pay_amount"));
        findViewById(ResourceUtil.getId(this, "btn_float_pay_sure")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The text goes in unchecked; an empty field gives an empty amount string.
        CSMasterCpPayInfo payInfo = new CSMasterCpPayInfo(amountView.getText().toString());
        new PayDialogListener(YdMasterSDK.getInstance(), this, payInfo, null).onSure();
        finish();
    }
}
