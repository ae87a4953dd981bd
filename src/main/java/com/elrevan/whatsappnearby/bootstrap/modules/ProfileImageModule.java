/*
 * Guice module that makes ImageUploader resolve to ProfileImageUploader, which puts profile images
 * and thumbnails into Cloud Storage buckets.
 */
package com.elrevan.whatsappnearby.bootstrap.modules;

import com.google.inject.Binder;
import com.elrevan.whatsappnearby.photostorage.ProfileImageUploader;
import com.elrevan.whatsappnearby.upload.ImageUploader;

public class ProfileImageModule implements com.google.inject.Module {

    @Override
    public void configure(Binder binder) {

        binder.bind(ImageUploader.class).to(ProfileImageUploader.class);
    }
}
