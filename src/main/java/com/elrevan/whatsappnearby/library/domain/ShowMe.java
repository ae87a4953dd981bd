package com.elrevan.whatsappnearby.library.domain;

import java.util.HashMap;

/**
 * Maps each Sex to whether users of that sex should be shown; as a Serializable HashMap it fits in
 * one serialized column.
 */
public class ShowMe extends HashMap<Sex, Boolean> {

	private static final long serialVersionUID = 1L;

}
