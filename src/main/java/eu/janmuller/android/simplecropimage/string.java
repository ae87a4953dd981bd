package eu.janmuller.android.simplecropimage;

/**
 * String resource ids; each must match the app's own resource id for that name.
 */
public final class string {
            public static final int cancel = 0x7f050052;
            public static final int no_storage_card = 0x7f050056;
            public static final int not_enough_space = 0x7f050057;
            public static final int preparing_card = 0x7f050055;
            public static final int save = 0x7f050053;
            public static final int saving_image = 0x7f050054;
}
