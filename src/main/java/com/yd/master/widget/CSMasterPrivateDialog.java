/*
 * Shows a consent dialog that cannot be cancelled: declining ends the app process, and accepting
 * only dismisses it. Three underlined links open CSMasterPrivateActivity with a type extra, and a
 * fourth opens CSMasterPermissionInstructions. Layout and view ids are resolved by name through
 * ResourceUtil, so the names used in findViewById and onClick must match the layout. findViewById
 * fills the view fields that setListener then reads, so it must run first.
 */
package com.yd.master.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yd.master.utils.ResourceUtil;

public class CSMasterPrivateDialog extends BaseDialog{
		
	private Button txt_login_register;
	private Button btn_login_login;
	private Context mContext;
	private TextView txt_privacy_instruction,txt_register_jq_private_protocol,txt_register_jq_private_protocol1,txt_register_jq_protocol;
	public CSMasterPrivateDialog(Context context) {
		super(context, 0.9f);
		mContext = context;
	}

	@Override
	public void onClick(View v) {
		// Each click looks ids up by name and compares them in turn; a view matching none of these
		// names is ignored.
		if(v.getId() == ResourceUtil.getId(getContext(), "txt_login_register")){
			//不同意
			Process.killProcess(Process.myPid());
			// Reached only if killProcess returns, ending the app with status 0.
			System.exit(0);
		}else if(v.getId() == ResourceUtil.getId(getContext(), "btn_login_login")){
			// Agreeing only closes the dialog; nothing here records the choice.
			dismiss();
		}else if(v.getId() == ResourceUtil.getId(getContext(), "txt_register_jq_protocol")){
			showNoticeDialog("yhxy");
		}else if(v.getId() == ResourceUtil.getId(getContext(), "txt_register_jq_private_protocol")){
			showNoticeDialog("ysxy");
		}else if(v.getId() == ResourceUtil.getId(getContext(), "txt_register_jq_private_protocol1")){
			showNoticeDialog("etyx");
		}else if(v.getId() == ResourceUtil.getId(getContext(), "txt_privacy_instructions")){
			new CSMasterPermissionInstructions(mContext).show();
		}
	}
	
	/**
	 * 显示须知说明
	 */
	private void showNoticeDialog(String type){
		// The chosen string travels as the "type" extra, and the activity is started from the
		// dialog's own context.
		Intent intent = new Intent();
		// 指定intent要启动的类
		intent.setClass(getContext(), CSMasterPrivateActivity.class);
		//传参数
		intent.putExtra("type", type);
		// 启动一个新的Activity
		getContext().startActivity(intent);
	}

	@Override
	protected void findViewById() {
		// setFlags replaces all paint flags, so anti-aliasing has to be switched back on after
		// underlining.
		txt_privacy_instruction = (TextView)findViewById("txt_privacy_instructions");
		txt_privacy_instruction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txt_privacy_instruction.getPaint().setAntiAlias(true);
		// Both are cast to Button, so the layout must declare these ids as buttons or a
		// ClassCastException is thrown.
		txt_login_register = (Button)findViewById("txt_login_register");
		btn_login_login = (Button)findViewById("btn_login_login");
		
		txt_register_jq_protocol = (TextView)findViewById("txt_register_jq_protocol");
		txt_register_jq_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txt_register_jq_protocol.getPaint().setAntiAlias(true);
		
		txt_register_jq_private_protocol = (TextView)findViewById("txt_register_jq_private_protocol");
		txt_register_jq_private_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txt_register_jq_private_protocol.getPaint().setAntiAlias(true);  
		
		txt_register_jq_private_protocol1 = (TextView)findViewById("txt_register_jq_private_protocol1");
		txt_register_jq_private_protocol1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txt_register_jq_private_protocol1.getPaint().setAntiAlias(true);

	}

	@Override
	protected void processLogic() {
		// Back key and outside touches cannot close the dialog, leaving only the two buttons.
		setCancelable(false);
	}

	@Override
	protected void setListener() {
		// All six views share this dialog as listener, so onClick tells them apart by id.
		txt_login_register.setOnClickListener(this);
		btn_login_login.setOnClickListener(this);
		txt_register_jq_protocol.setOnClickListener(this);
		txt_register_jq_private_protocol.setOnClickListener(this);
		txt_register_jq_private_protocol1.setOnClickListener(this);
		txt_privacy_instruction.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView(ResourceUtil.getLayoutId(mContext, "cs_private_dialog"));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
