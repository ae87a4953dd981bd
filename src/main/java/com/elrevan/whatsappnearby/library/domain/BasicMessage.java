/*
 * Concrete Message that adds nothing to the inherited head and body.
 */
package com.elrevan.whatsappnearby.library.domain;

public class BasicMessage extends Message {

    private static final long serialVersionUID = 1L;
}
