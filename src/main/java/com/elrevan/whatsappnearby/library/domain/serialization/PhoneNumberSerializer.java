/*
 * An empty class with no state, behaviour or Jackson base type.
 */
package com.elrevan.whatsappnearby.library.domain.serialization;

public class PhoneNumberSerializer {
}
