package com.elrevan.whatsappnearby.components;

import roboguice.fragment.RoboDialogFragment;

/**
 * A support DialogFragment: members are injected on create, views once the dialog's view exists.
 */
public abstract class AppDialog extends RoboDialogFragment {
}
