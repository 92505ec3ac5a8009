/*
 * Names UI file groups through empty, final nested classes; dialog nests four more groups of its
 * own.
 */
package cn.lorrolix;

public final class R$uiFile {
		//UI文件
		public final static class common {
		}
		public final static class dialog {
			public final static class buy {
			}
			/**
			 * This common is a different class from the top-level common because it is nested
			 * inside dialog.
			 */
			public final static class common {
			}
			public final static class daily {
			}
			public final static class game {
			}
		}
		public final static class help {
		}
		public final static class map {
		}
		public final static class room {
		}
		public final static class screen {
		}
}
