/*
 * Unit systems to choose from; Metric is the only value.
 */
package com.elrevan.whatsappnearby.library.domain;

public enum UnitSystem {
	Metric
}
