/*
 * List of nearby-user results that can be reordered by distance.
 */
package com.elrevan.whatsappnearby.library.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UserLiteList extends ArrayList<UserLite> {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Sorts this list in place, nearest first, and returns it for chaining; distances 5.0, 1.2 and
	 * 3.0 come out as 1.2, 3.0 and 5.0.
	 */
	public UserLiteList sortByDistance() {		
		Collections.sort(this, new Comparator() {
			@Override
			public int compare(Object l, Object r) {
				return compareByDistance((UserLite)l, (UserLite)r);
			}
			public int compareByDistance(UserLite l, UserLite r) {
				return l.getDistance().compareTo(r.getDistance());
			}
		}
				);
		return this;
	}
}
