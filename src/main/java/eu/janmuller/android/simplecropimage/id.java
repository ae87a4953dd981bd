package eu.janmuller.android.simplecropimage;

/**
 * View ids; the values must match the app's resource ids.
 */
public final class id {
            public static final int discard = 0x7f080077;
            public static final int image = 0x7f08002c;
            public static final int rotateLeft = 0x7f080078;
            public static final int rotateRight = 0x7f080079;
            public static final int save = 0x7f08007a;
}
