/*
 * A dialog 90% of the screen wide whose close button dismisses it. BaseDialog's onCreate runs the
 * hooks in order, so the button is found before its listener is set.
 */
package com.yd.master.widget;

import android.content.Context;
import android.view.View;

import com.yd.master.utils.ResourceUtil;

/**
 * Tells what the game's permissions are for; its button closes it.
 */
public class CSMasterPermissionInstructions extends BaseDialog {
    private View closeView;

    public CSMasterPermissionInstructions(Context context) {
        // For example, a 1080 px wide screen gives a 972 px dialog.
        super(context, 0.9f);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void loadLayout() {
        setContentView(ResourceUtil.getLayoutId(getContext(), "cs_permission_instructions"));
    }

    @Override
    protected void findViewById() {
        closeView = findViewById("btn_permission_close");
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        closeView.setOnClickListener(this);
    }
}
