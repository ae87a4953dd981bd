package com.elrevan.whatsappnearby.library.service.impl;

import com.google.c.a.b;
import com.google.c.c.a.l;
import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.AliveVersion;
import com.elrevan.whatsappnearby.library.service.VersionChecker;
import com.elrevan.whatsappnearby.library.service.remote.AliveVersionService;
import com.elrevan.whatsappnearby.library.service.remote.rest.RestServerConfig;

import javax.inject.Inject;

/**
 * Loads the live version from the server and reduces it to a flag.
 */
public class VersionCheckerImpl implements VersionChecker {
    private final AliveVersionService remote;
    final RestServerConfig restService;

    @Inject
    public VersionCheckerImpl(AliveVersionService remote, RestServerConfig restService) {
        this.remote = remote;
        this.restService = restService;
    }

    @Override
    public t<Boolean> checkVersion() {
        // true when the remote version name differs from the local value
        t<Boolean> result =
                l.a(
                        remote.loadAliveVersion(),
                        new b<AliveVersion, Boolean>() {
                            @Override
                            public Boolean a(AliveVersion available) {
                                String expected = Integer.valueOf(restService.getConnectTimeout()).toString();
                                // Plain string equality decides the result, so any difference
                                // gives true, not only a newer remote value. For example, "10"
                                // against "10.0" is true.
                                return !available.getName().equals(expected);
                            }
                        });

        return result;
    }
}
