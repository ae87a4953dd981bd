package eu.janmuller.android.simplecropimage;

public final class R {
    /**
     * Drawable resource ids used with Resources.getDrawable; each must match the app's resource id for
     * that name.
     */
    public static final class drawable {
        public static final int btn_crop_operator = 0x7f02005c;
        public static final int btn_crop_pressed = 0x7f02005d;
        public static final int camera_crop_height = 0x7f020066;
        public static final int camera_crop_width = 0x7f020067;
        public static final int ic_rotate_left = 0x7f0200cf;
        public static final int ic_rotate_right = 0x7f0200d0;
        public static final int indicator_autocrop = 0x7f0200d2;
        public static final int selector_crop_button = 0x7f0200dc;
    }

    /**
     * View ids; the values must match the app's resource ids.
     */
    public static final class id {
        public static final int discard = 0x7f080077;
        public static final int image = 0x7f08002c;
        public static final int rotateLeft = 0x7f080078;
        public static final int rotateRight = 0x7f080079;
        public static final int save = 0x7f08007a;
    }

    /**
     * Layout resource ids; they must stay in step with the app's resources.
     */
    public static final class layout {
        public static final int cropimage = 0x7f030038;
        public static final int main = 0x7f030047;
    }

    /**
     * String resource ids; each must match the app's own resource id for that name.
     */
    public static final class string {
        public static final int cancel = 0x7f050052;
        public static final int no_storage_card = 0x7f050056;
        public static final int not_enough_space = 0x7f050057;
        public static final int preparing_card = 0x7f050055;
        public static final int save = 0x7f050053;
        public static final int saving_image = 0x7f050054;
    }
}
