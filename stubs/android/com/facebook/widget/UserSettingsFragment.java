// Stand-in for the Facebook SDK 3 sign-in (not to be had here). Called members only.
package com.facebook.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The sign-in panel; the sign-in itself comes with the launching intent's token.
 */
public class UserSettingsFragment extends Fragment {
    public void setReadPermissions(List<String> permissions) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty frame; the SDK's fragment shows a login button and the user.
        return new FrameLayout(inflater.getContext());
    }
}
