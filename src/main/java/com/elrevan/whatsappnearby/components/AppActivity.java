package com.elrevan.whatsappnearby.components;

import roboguice.activity.RoboFragmentActivity;

/**
 * A support FragmentActivity whose members RoboGuice injects.
 */
public class AppActivity extends RoboFragmentActivity {
}
