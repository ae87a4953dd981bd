/*
 * Two-valued sex marker, stored in profiles and used as the keys of ShowMe.
 */
package com.elrevan.whatsappnearby.library.domain;

public enum Sex {
	F, M;
}
