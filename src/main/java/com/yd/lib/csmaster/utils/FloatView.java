/*
 * Adds a two-button menu over an activity's content and routes its clicks to the listener set
 * last. getInstance keeps one cached view and replaces it whenever another activity asks.
 * createFloatView inflates and adds the menu only the first time for each view, but it updates the
 * listener on every call.
 */
package com.yd.lib.csmaster.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.yd.master.utils.ResourceUtil;

/**
 * The float menu over the game's activity, with an accounts and a pay button; shown once per
 * activity.
 */
public class FloatView implements View.OnClickListener {
    private static FloatView floatView;
    private final Activity activity;
    private View menu;
    private FloatClickListener listener;

    public interface FloatClickListener {
        void onAccounts();

        void onPay();
    }

    private FloatView(Activity activity) {
        this.activity = activity;
    }

    public static FloatView getInstance(Activity activity) {
        // Compared by identity, so a recreated activity gets a fresh view with its own menu.
        if (floatView == null || floatView.activity != activity) {
            floatView = new FloatView(activity);
        }
        return floatView;
    }

    public void createFloatView(FloatClickListener listener) {
        this.listener = listener;
        if (menu == null) {
            menu = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutId(activity, "csmaster_float_view"), null);
            menu.findViewById(ResourceUtil.getId(activity, "btn_float_accounts")).setOnClickListener(this);
            menu.findViewById(ResourceUtil.getId(activity, "btn_float_pay")).setOnClickListener(this);
            activity.addContentView(menu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
    }

    @Override
    public void onClick(View v) {
        // Every click that is not on the pay button goes to onAccounts.
        if (v.getId() == ResourceUtil.getId(activity, "btn_float_pay")) {
            listener.onPay();
        } else {
            listener.onAccounts();
        }
    }
}
