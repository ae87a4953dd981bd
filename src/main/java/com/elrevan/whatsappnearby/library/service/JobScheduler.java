/*
 * Delays a Job by a number of milliseconds. The cancel call names no job.
 */
package com.elrevan.whatsappnearby.library.service;

public interface JobScheduler {
    void schedule(Job job, long afterMilliseconds);
    void cancel();
}
