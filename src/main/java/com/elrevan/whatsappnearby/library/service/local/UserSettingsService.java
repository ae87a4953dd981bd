package com.elrevan.whatsappnearby.library.service.local;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.UserSettings;

public interface UserSettingsService {
    ListenableFuture<UserSettings> fetchSettings(String userId);
    ListenableFuture<UserSettings> saveSettings(UserSettings settings);
}
