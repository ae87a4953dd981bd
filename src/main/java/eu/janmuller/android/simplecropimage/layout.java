package eu.janmuller.android.simplecropimage;

/**
 * Layout resource ids; they must stay in step with the app's resources.
 */
public final class layout {
            public static final int cropimage = 0x7f030038;
            public static final int main = 0x7f030047;
}
