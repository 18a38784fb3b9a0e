// Stand-in for com.github.dhaval2404.imagepicker.ImagePickerActivity (the "ImagePicker" Android
// library), written for this build because no package registry serves that library. It asks the
// system picker (ACTION_GET_CONTENT, image/*) for an image, copies it into the app's cache, scaled
// down to the requested largest width and height and compressed under the requested file size,
// and returns the copy's file Uri as the result data; a failure returns ImagePicker.RESULT_ERROR.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePickerActivity extends Activity {
    private static final int PICK_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, PICK_REQUEST);
            } catch (ActivityNotFoundException e) {
                finishWithError("No app can pick an image");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            File file = copy(data.getData());
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (IOException e) {
            finishWithError(e.getMessage());
        }
    }

    /** Writes the picked image, within the limits the caller set, to a new file in the cache. */
    private File copy(Uri uri) throws IOException {
        Intent request = getIntent();
        long maxSize = request.getLongExtra(ImagePicker.EXTRA_MAX_SIZE, 0);
        int maxWidth = request.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0);
        int maxHeight = request.getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0);
        byte[] bytes = read(uri);
        String type = getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null) {
            String path = uri.getPath();
            int dot = path == null ? -1 : path.lastIndexOf('.');
            extension = dot < 0 ? "jpg" : path.substring(dot + 1);
        }
        if (maxSize > 0 || maxWidth > 0 || maxHeight > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new IOException("The picked file is not an image");
            }
            bitmap = fit(bitmap, maxWidth, maxHeight);
            boolean png = "png".equals(extension);
            extension = png ? "png" : "jpg";
            bytes = compress(bitmap, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, maxSize);
        }
        File dir = new File(getCacheDir(), "image_picker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "." + extension);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private byte[] read(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Scales the bitmap down, keeping its proportions, until it fits maxWidth by maxHeight. */
    private static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = 1f;
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            scale = (float) maxWidth / bitmap.getWidth();
        }
        if (maxHeight > 0 && bitmap.getHeight() * scale > maxHeight) {
            scale = (float) maxHeight / bitmap.getHeight();
        }
        if (scale >= 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Encodes the bitmap; above maxSize bytes a JPEG's quality drops in steps of 10, and then the
     * bitmap shrinks to three quarters, until the file fits or the image is tiny.
     */
    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format, long maxSize) {
        int quality = 100;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(format, quality, out);
            if (maxSize <= 0 || out.size() <= maxSize || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= 16) {
                return out.toByteArray();
            }
            if (format == Bitmap.CompressFormat.JPEG && quality > 10) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * 3 / 4),
                        Math.max(1, bitmap.getHeight() * 3 / 4), true);
            }
        }
    }

    private void finishWithError(String message) {
        setResult(ImagePicker.RESULT_ERROR, new Intent().putExtra(ImagePicker.EXTRA_ERROR, message));
        finish();
    }
}
