package eu.janmuller.android.simplecropimage;

/**
 * Drawable resource ids used with Resources.getDrawable; each must match the app's resource id for
 * that name.
 */
public final class drawable {
            public static final int btn_crop_operator = 0x7f02005c;
            public static final int btn_crop_pressed = 0x7f02005d;
            public static final int camera_crop_height = 0x7f020066;
            public static final int camera_crop_width = 0x7f020067;
            public static final int ic_rotate_left = 0x7f0200cf;
            public static final int ic_rotate_right = 0x7f0200d0;
            public static final int indicator_autocrop = 0x7f0200d2;
            public static final int selector_crop_button = 0x7f0200dc;
}
