/*
 * Declares a final holder of empty, final nested classes that only name groups of common UI files.
 * There are no fields or methods, so nothing here loads or checks resources.
 */
package cn.lorrolix;

public final class R$uiCommon {
		//UI文件
		public final static class common_build {
		}
		public final static class common_daily_checkin {
		}
		public final static class common_edit_leveldata {
		}
		public final static class common_game {
		}
		/**
		 * A second game grouping that sits beside common_game as a separate class.
		 */
		public final static class common_game2 {
		}
		public final static class common_interface {
		}
		/**
		 * One item group per room follows, rooma through roomm, thirteen in all, matching the room
		 * letters used in the other holders.
		 */
		public final static class common_item_rooma {
		}
		public final static class common_item_roomb {
		}
		public final static class common_item_roomc {
		}
		public final static class common_item_roomd {
		}
		public final static class common_item_roome {
		}
		public final static class common_item_roomf {
		}
		public final static class common_item_roomg {
		}
		public final static class common_item_roomh {
		}
		public final static class common_item_roomi {
		}
		public final static class common_item_roomj {
		}
		public final static class common_item_roomk {
		}
		public final static class common_item_rooml {
		}
		public final static class common_item_roomm{
		}
		public final static class common_leaderboard {
		}
		public final static class common_map {
		}
		public final static class common_shop {
		}
		public final static class common_ui {
		}
}
