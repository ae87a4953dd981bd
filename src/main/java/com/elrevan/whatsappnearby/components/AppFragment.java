package com.elrevan.whatsappnearby.components;

import roboguice.fragment.RoboFragment;

/**
 * A support Fragment: members are injected on create, views once the fragment's view exists.
 */
public abstract class AppFragment extends RoboFragment {
}
