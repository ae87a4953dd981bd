package com.elrevan.whatsappnearby.photostorage;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.b.a.c.a.c;
import com.google.b.a.c.d;
import com.google.b.a.c.e;
import com.google.b.a.c.j;
import com.google.b.a.c.n;
import com.google.b.a.c.q;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.Callable;

class ImageUploadTask implements Callable<Void> {

    final ProfileImageUploader uploader;

    private final Context appContext;
    private final String objectName;
    private final byte[] imageBytes;

    ImageUploadTask(ProfileImageUploader uploader, Context appContext, String objectName, byte[] imageBytes) {
        this.uploader = uploader;
        this.appContext = appContext;
        this.objectName = objectName;
        this.imageBytes = imageBytes;
    }

    @Override
    public Void call() {

        return upload();
    }

    public Void upload() {
        try {
            uploader.storage = new c();

            AssetManager am = appContext.getAssets();
            InputStream inputStream = am.open("key.p12");

            // The credential builder reads the bundled private key from a file
            File privateKeyFile = ImageUtils.copyToTempFile(inputStream, appContext);

            com.google.b.a.b.a.a.a_2 credential = new com.google.b.a.b.a.a.b()
                    .b(uploader.storage)
                    .b(uploader.jsonFactory)
                    .b("SERVICE_ACCOUNT_EMAIL")
                    .a(Collections.singleton("https://www.googleapis.com/auth/devstorage.read_write"))
                    .a(privateKeyFile)
                    .a();



            n insertObject = uploader.storage.a(credential).b(new e(objectName),
                    new d("image/jpeg",imageBytes));

            j headers = new j();
            headers.a("x-goog-acl", "public-read");
            headers.b("public, max-age=0, no-transform");
            insertObject.a(headers);

            q response = insertObject.i();

            final String responseContent = response.j();


            Log.d("debug", "response is:" + response.d());
            Log.d("debug", "response content is:" + responseContent);


        } catch (Exception exception) {

            Log.d("debug", "Error in remote user profile image uploading",exception);

        }

        return null;
    }
}
