/*
 * A unit of work with no arguments and no result, run by JobScheduler.
 */
package com.elrevan.whatsappnearby.library.service;

public interface Job {
    void execute();
}
