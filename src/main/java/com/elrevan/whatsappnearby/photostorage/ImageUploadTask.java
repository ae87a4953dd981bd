/*
 * Uploads one JPEG byte array to a Cloud Storage object URL; ProfileImageUploader runs it on a
 * worker thread as a Callable. Each run creates a fresh HTTP transport and stores it in the
 * uploader's static field. It then builds a service-account credential from a bundled .p12 asset
 * and sends a PUT with a public-read ACL. Any failure surfaces as an IllegalStateException carried
 * by the uploader's future, and the temporary key file is removed in every case.
 */
package com.elrevan.whatsappnearby.photostorage;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.Callable;

class ImageUploadTask implements Callable<Void> {

    /**
     * The uploader is used only for its static transport and JSON factory. Assigning storage
     * through this reference still writes the one class-wide field.
     */
    final ProfileImageUploader uploader;

    private final Context appContext;
    /**
     * This is a full object URL, not a bare name, because ProfileImageUploader passes the result
     * of getImageUrl or getThumbnailUrl.
     */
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

        // call only delegates, so an IllegalStateException thrown by upload makes the submitted
        // future fail with that exception as the cause.
        return upload();
    }

    public Void upload() {
        File privateKeyFile = null;
        try {
            // Each upload replaces the shared static transport, which the credential and the
            // request factory below both use.
            uploader.storage = new NetHttpTransport();

            AssetManager am = appContext.getAssets();
            // copyToTempFile closes this stream once it has copied it successfully.
            InputStream inputStream = am.open("key.p12");

            // The credential builder reads the bundled private key from a file, deleted below
            privateKeyFile = ImageUtils.copyToTempFile(inputStream, appContext);

            com.google.api.client.googleapis.auth.oauth2.GoogleCredential credential = new com.google.api.client.googleapis.auth.oauth2.GoogleCredential.Builder()
                    .setTransport(uploader.storage)
                    .setJsonFactory(uploader.jsonFactory)
                    .setServiceAccountId("SERVICE_ACCOUNT_EMAIL")
                    .setServiceAccountScopes(Collections.singleton("https://www.googleapis.com/auth/devstorage.read_write"))
                    .setServiceAccountPrivateKeyFromP12File(privateKeyFile)
                    .build();



            // The request factory attaches the credential, so the PUT carries an OAuth token with
            // the read_write storage scope, along with an image/jpeg body.
            HttpRequest insertObject = uploader.storage.createRequestFactory(credential).buildPutRequest(new GenericUrl(objectName),
                    new ByteArrayContent("image/jpeg",imageBytes));

            HttpHeaders headers = new HttpHeaders();
            // public-read lets anyone read the object without credentials, which the plain URLs
            // built by ImageUtils rely on. max-age=0 makes caches revalidate, so a re-upload under
            // the same id is served straight away.
            headers.set("x-goog-acl", "public-read");
            headers.setCacheControl("public, max-age=0, no-transform");
            insertObject.setHeaders(headers);

            // The HTTP client throws HttpResponseException on a non-success status by default, so
            // reaching the log lines means the upload succeeded.
            HttpResponse response = insertObject.execute();

            final String responseContent = response.parseAsString();


            Log.d("debug", "response is:" + response.getStatusCode());
            Log.d("debug", "response content is:" + responseContent);


        } catch (Exception exception) {

            Log.d("debug", "Error in remote user profile image uploading",exception);
            // The exception is logged, then rethrown wrapped so its cause reaches whoever reads
            // the future.
            throw new IllegalStateException("Error in remote user profile image uploading", exception);

        } finally {
            if (privateKeyFile != null) {
                // Deleting in finally removes the key copy whether or not the upload succeeds; the
                // result of delete is ignored.
                privateKeyFile.delete();
            }
        }

        return null;
    }
}
