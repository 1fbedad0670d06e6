/*
 * Groups integer resource identifiers into nested constant classes by kind (attributes, colors,
 * dimensions, drawables, view ids, layouts, strings, styles) so library code can refer to them by
 * name. Every value in one nested class shares the same upper half, and each class uses its own
 * upper half, so ids of different kinds do not collide within this set. The styleable class ties
 * the attribute ids together. Each of its arrays lists the attribute ids for one view, and each
 * index constant gives the position of one attribute inside that array.
 */
package com.obnovia.lib.resources;

/**
 * Carries no state. Every member is a static final constant, and the int values are compile-time
 * constants that Java inlines into the code reading them, so changing a value needs that code
 * recompiled.
 */
public final class R2 {
	/**
	 * Attribute ids. The same values reappear inside the styleable arrays below, so changing one
	 * here without changing the matching array entry breaks the index lookups.
	 */
	public static final class attr {
		public static final int aspectRatioX = 0x7f010002;
		public static final int aspectRatioY = 0x7f010003;
		public static final int click_remove_id = 0x7f010015;
		public static final int collapsed_height = 0x7f010005;
		public static final int drag_enabled = 0x7f01000f;
		public static final int drag_handle_id = 0x7f010013;
		public static final int drag_scroll_start = 0x7f010006;
		public static final int drag_start_mode = 0x7f010012;
		public static final int drop_animation_duration = 0x7f01000e;
		public static final int fixAspectRatio = 0x7f010001;
		public static final int fling_handle_id = 0x7f010014;
		public static final int float_alpha = 0x7f01000b;
		public static final int float_background_color = 0x7f010008;
		public static final int guidelines = 0x7f010000;
		public static final int imageResource = 0x7f010004;
		public static final int max_drag_scroll_speed = 0x7f010007;
		public static final int remove_animation_duration = 0x7f01000d;
		public static final int remove_enabled = 0x7f010011;
		public static final int remove_mode = 0x7f010009;
		public static final int slide_shuffle_speed = 0x7f01000c;
		public static final int sort_enabled = 0x7f010010;
		public static final int track_drag_sort = 0x7f01000a;
		public static final int use_default_controller = 0x7f010016;
	}

	public static final class color {
		public static final int color_black = 0x7f070001;
		public static final int color_white = 0x7f070000;
	}

	public static final class dimen {
		public static final int dgv_overlap_if_switch_straight_line = 0x7f080000;
	}

	public static final class drawable {
		public static final int cmn_btn_seletor = 0x7f020071;
		public static final int cmn_dlg_bg_out_shape = 0x7f020072;
		public static final int cmn_dlg_btn_bg = 0x7f020073;
		public static final int cmn_dlg_btn_left_bottom = 0x7f020074;
		public static final int cmn_dlg_btn_right_bottom = 0x7f020075;
		public static final int ic_launcher = 0x7f020145;
		public static final int logo = 0x7f020150;
	}

	public static final class id {
		public static final int CropOverlayView = 0x7f06009f;
		public static final int ImageView_image = 0x7f06009e;
		public static final int cancel_btn = 0x7f060078;
		public static final int clickRemove = 0x7f060003;
		public static final int confirm_btn = 0x7f06007a;
		public static final int dgv_wobble_tag = 0x7f060008;
		public static final int flingRemove = 0x7f060004;
		public static final int line2 = 0x7f060076;
		public static final int line3 = 0x7f060079;
		public static final int lt_difine = 0x7f060074;
		public static final int off = 0x7f060002;
		public static final int on = 0x7f060000;
		public static final int onDown = 0x7f060005;
		public static final int onLongPress = 0x7f060007;
		public static final int onMove = 0x7f060006;
		public static final int onTouch = 0x7f060001;
		public static final int operation_layout = 0x7f060077;
		public static final int tv_message = 0x7f060075;
		public static final int tv_title = 0x7f060073;
	}

	public static final class layout {
		public static final int cmn_dlg_layout = 0x7f030011;
		public static final int crop_image_view = 0x7f030018;
	}

	/**
	 * Strings are split across two classes with different upper halves. A string id must therefore
	 * be taken from the class that defines it.
	 */
	public static final class stringCommon {
		public static final int btn_cannel = 0x7f090000;
		public static final int btn_ok = 0x7f090001;
		public static final int conn_disconnected = 0x7f090005;
		public static final int notification_anonymous_message = 0x7f090004;
		public static final int notification_error = 0x7f090003;
		public static final int notification_message = 0x7f090002;
	}

	public static final class stringMessage {
		public static final int new_message = 0x7f050003;
		public static final int order_received = 0x7f050004;

	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0002;
		public static final int AppTheme = 0x7f0a0003;
		public static final int CustomDialog = 0x7f0a0000;
		public static final int CustomProgressDialog = 0x7f0a0001;
	}

	/**
	 * Each array holds attribute ids in ascending order, and each Name_attr constant is the
	 * position of that attribute in the Name array. So the constant can index either the array or
	 * any result read in the same order.
	 */
	public static final class styleable {
		public static final int[] CropImageView = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004
		};
		/**
		 * Worked check: CropImageView_aspectRatioX is 2, and element 2 of CropImageView is
		 * 0x7f010002, which equals attr.aspectRatioX. Reordering the array without updating these
		 * indexes would read the wrong attribute.
		 */
		public static final int CropImageView_aspectRatioX = 2;
		public static final int CropImageView_aspectRatioY = 3;
		public static final int CropImageView_fixAspectRatio = 1;
		public static final int CropImageView_guidelines = 0;
		public static final int CropImageView_imageResource = 4;
		public static final int[] DragSortListView = {
			0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
			0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
			0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
			0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
			0x7f010015, 0x7f010016
		};
		/**
		 * The same rule holds for this array of 18 ids. Index 0 holds 0x7f010005, which is
		 * attr.collapsed_height, and index 17 holds 0x7f010016, which is
		 * attr.use_default_controller.
		 */
		public static final int DragSortListView_click_remove_id = 16;
		public static final int DragSortListView_collapsed_height = 0;
		public static final int DragSortListView_drag_enabled = 10;
		public static final int DragSortListView_drag_handle_id = 14;
		public static final int DragSortListView_drag_scroll_start = 1;
		public static final int DragSortListView_drag_start_mode = 13;
		public static final int DragSortListView_drop_animation_duration = 9;
		public static final int DragSortListView_fling_handle_id = 15;
		public static final int DragSortListView_float_alpha = 6;
		public static final int DragSortListView_float_background_color = 3;
		public static final int DragSortListView_max_drag_scroll_speed = 2;
		public static final int DragSortListView_remove_animation_duration = 8;
		public static final int DragSortListView_remove_enabled = 12;
		public static final int DragSortListView_remove_mode = 4;
		public static final int DragSortListView_slide_shuffle_speed = 7;
		public static final int DragSortListView_sort_enabled = 11;
		public static final int DragSortListView_track_drag_sort = 5;
		public static final int DragSortListView_use_default_controller = 17;

	}

}
