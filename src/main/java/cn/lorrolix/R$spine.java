/*
 * Declares a final holder whose empty, final nested classes only name groups, one per screen or
 * room, with no fields or methods.
 */
package cn.lorrolix;

public final class R$spine {
		public final static class game {
		}
		public final static class help {
		}
		public final static class map {
		}
		public final static class mapFB {
		}
		public final static class mapa {
		}
		public final static class menu {
		}
		/**
		 * These room names are lowercase (rooma), while the image groups use roomA; Java names are
		 * case-sensitive, so the two sets never share a name.
		 */
		public final static class rooma {
		}
		public final static class roomb {
		}
		public final static class roomc{
		}
		public final static class roomcommon{
		}
		public final static class roomd{
		}
		public final static class roome{
		}
		public final static class roomf{
		}
		public final static class roomg{
		}
		public final static class roomh{
		}
		public final static class roomi{
		}
		public final static class roomj{
		}
		public final static class roomk{
		}
		public final static class rooml{
		}
		public final static class roomm{
		}
}
