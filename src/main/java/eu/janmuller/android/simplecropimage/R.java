package eu.janmuller.android.simplecropimage;

public final class R {
}
