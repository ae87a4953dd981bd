// Stand-in for the Facebook SDK 3 sign-in (not to be had here). Called members only.
package com.facebook;

public class FacebookOperationCanceledException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
