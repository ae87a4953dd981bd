package com.elrevan.whatsappnearby.library.service;

import com.google.c.c.a.t;

public interface VersionChecker {
    t<Boolean> checkVersion();
}
