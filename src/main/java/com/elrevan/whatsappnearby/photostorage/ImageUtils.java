/*
 * Helpers for profile-image storage: one copies a stream into a file so the bundled key can be
 * handed to the credential builder, and two build public object URLs in the profileimages and
 * profilethumbnail buckets.
 */
package com.elrevan.whatsappnearby.photostorage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {


    // Copies the stream into a file in the app's files directory; null on failure
    public static File copyToTempFile(InputStream fis, Context context){
        try{
            // The file name is fixed, so every call writes the same file in the app's files
            // directory and replaces the previous copy.
            String path = context.getFilesDir().getPath().toString() + "/tempkey.d";
            File file = new File(path);

            OutputStream out = new FileOutputStream(file);


            byte buf[]=new byte[1024];
            int len;

            // read returns -1 at end of stream, and the > 0 test also ends the loop there.
            while((len=fis.read(buf))>0)
                out.write(buf,0,len);

            out.close();
            fis.close();
            return file;

        }
        catch(IOException e){
            // After printing the message, control falls through to return null.
            System.err.println(e.getMessage());
        }

        return null;
    }


    public static String profileImageUrl(String fileName) {
        // For fileName abc this yields abc.jpg under the profileimages bucket. The extension is
        // added here, so callers pass the bare id.
        return "http://storage.googleapis.com/profileimages/" + fileName + ".jpg";
    }

    public static String profileThumbnailUrl(String fileName) {
        return "http://storage.googleapis.com/profilethumbnail/" + fileName + ".jpg";
    }
}
