package org.calratra.lib;

public final class R{
	public static final class string {
		public static final int app_name=0x7f050000;
		public static final int update_title=0x7f050008;
		public static final int update_version_name=0x7f050009;
		public static final int update_cancel=0x7f050005;
		public static final int update_ignore=0x7f050006;
		public static final int update_immediate = 0x7f050007;
		public static final int install_title = 0x7f050003;
		public static final int install_immediate = 0x7f050002;
	}
}
