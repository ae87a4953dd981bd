package com.elrevan.whatsappnearby.library.service.config.internal;

import com.elrevan.whatsappnearby.library.service.config.ConfigService;

public class ConfigServiceImpl implements ConfigService {
}
