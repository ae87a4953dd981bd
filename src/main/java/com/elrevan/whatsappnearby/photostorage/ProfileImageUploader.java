package com.elrevan.whatsappnearby.photostorage;

import android.content.Context;

import com.google.b.a.c.v;
import com.google.b.a.d.d;
import com.google.c.c.a.t;
import com.google.c.c.a.w;
import com.google.c.c.a.y;
import com.elrevan.whatsappnearby.upload.ImageUploader;

import java.util.concurrent.Executors;

public class ProfileImageUploader implements ImageUploader {

    static v storage;
    static final d jsonFactory = com.google.b.a.d.a.a_2.a();

    @Override
    public String getImageUrl(String imageId) {
        return ImageUtils.profileImageUrl(imageId);
    }

    @Override
    public String getThumbnailUrl(String imageId) {
        return ImageUtils.profileThumbnailUrl(imageId);
    }

    @Override
    public t<Void> uploadImage(Context context, byte[] imageBuffer, String imageId) {

        return uploadToBucket(context, imageBuffer, getImageUrl(imageId));
    }

    @Override
    public t<Void> uploadThumbnail(Context context, byte[] imageBuffer, String imageId) {
        return uploadToBucket(context, imageBuffer, getThumbnailUrl(imageId));
    }

    public t<Void> uploadToBucket(Context appContext, final byte[] bitmapArray, String photoId) {


        w executor = y.a(Executors.newSingleThreadExecutor());
        t<Void> task = executor.b(new ImageUploadTask(this, appContext, photoId, bitmapArray));
        executor.shutdown();

        return task;
    }
}
