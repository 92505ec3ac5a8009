/*
 * Declares a final holder with empty, final nested classes and no fields or methods, so each
 * nested class serves only as a named grouping. By the existing comments, the first groups stand
 * for image files and the last for animation images.
 */
package cn.lorrolix;

public final class R$image {
		//图片文件
		public final static class common {
		}
		public final static class commonUI {
		}
		public final static class core {
		}
		public final static class element {
		}
		public final static class game {
		}
		/**
		 * The leading underscore is needed because interface is a reserved word in Java and cannot
		 * be a class name.
		 */
		public final static class _interface{
		}
		public final static class leaderboard{
		}
		public final static class map {
		}
		public final static class mapFB{
		}
		public final static class menu{
		}
		public final static class roomA{
		}
		public final static class roomB{
		}
		public final static class roomC{
		}
		public final static class roomCommon{
		}
		public final static class roomD{
		}
		public final static class roomE{
		}
		public final static class roomF{
		}
		public final static class roomG{
		}
		public final static class roomH{
		}
		public final static class roomI{
		}
		public final static class roomJ{
		}
		public final static class roomK{
		}
		public final static class roomL{
		}
		public final static class roomM{
		}
		//动画图片
		public final static class animation {
		}
}
