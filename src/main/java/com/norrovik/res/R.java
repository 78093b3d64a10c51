package com.norrovik.res;

public final class R {
	public static final class string {
		public static final int app_name=0x7f050000;
		public static final int srv_list=0x7f050004;
		public static final int debug_id=0x7f050001;
		public static final int update_title=0x7f050008;
		public static final int update_version_name=0x7f050009;
		public static final int update_cancel=0x7f050005;
		public static final int update_ignore=0x7f050006;
		public static final int update_immediate = 0x7f050007;
		public static final int install_title = 0x7f050003;
		public static final int install_immediate = 0x7f050002;
	}

	public static final class drawable {
		public static final int csgame_update_probar_bg=0x7f010001;
		public static final int csgame_update_bg=0x7f010000;
		public static final int csgame_update_probar_front= 0x7f010002;
		public static final int csgame_update_start=0x7f010003;
		public static final int csgame_update_stop=0x7f010004;
		public static final int white_back=0x7f010005;
	}

	public static final class id {
		public static final int webview=0x7f020009;
		public static final int tv_title = 0x7f020004;
		public static final int tv_update_hint = 0x7f020005;
		public static final int tv_update_start = 0x7f020008;
		public static final int fm_update_probar = 0x7f020002;
		public static final int tv_update_size = 0x7f020007;
		public static final int tv_update_probar = 0x7f020006;
		public static final int bt_update = 0x7f020000;
		public static final int cs_close=0x7f020001;
		public static final int pay_title=0x7f020003;
	}

	public static final class layout {
		public static final int com_cs_webview=0x7f030001;
		public static final int com_cs_login=0x7f030000;
		public static final int csgame_update_dialog = 0x7f030002;  
	}

	public static final class mipmap {
        public static final int ic_launcher=0x7f040000;
	}

	public static final class xml {  
		public static final int provider_paths=0x7f070000;
	}

	public static final class style {
		public static final int updata_dialog=0x7f060000;
	}
}
