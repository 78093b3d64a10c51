package com.yd.master.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.yd.master.utils.ResourceUtil;

/**
 * A dialog of the framework: loads its layout, finds its views by name, then sets its logic and
 * listeners; its width is the given part of the screen's.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    private final float widthRatio;

    public BaseDialog(Context context, float widthRatio) {
        super(context);
        this.widthRatio = widthRatio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLayout();
        findViewById();
        processLogic();
        setListener();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
        getWindow().setAttributes(params);
    }

    protected View findViewById(String name) {
        return findViewById(ResourceUtil.getId(getContext(), name));
    }

    protected abstract void loadLayout();

    protected abstract void findViewById();

    protected abstract void processLogic();

    protected abstract void setListener();
}
