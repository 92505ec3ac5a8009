/*
 * Groups text strings under four empty, final nested classes.
 */
package cn.lorrolix;

public final class R$string {
		//文本字符串
		public final static class vstring {
		}
		public final static class vguide{
		}
		public final static class vgame{
		}
		public final static class vbuild{
		}
}
