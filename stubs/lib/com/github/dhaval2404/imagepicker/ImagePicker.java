// Stand-in for com.github.dhaval2404.imagepicker.ImagePicker (the "ImagePicker" Android library),
// written for this build because no package registry serves that library. Only what the app calls:
// ImagePicker.with(fragment)...start() opens ImagePickerActivity, which picks an image through the
// system picker and hands it back to the fragment's onActivityResult (request REQUEST_CODE) as a
// file Uri in data.getData(), or as RESULT_ERROR with the message in getError(data).
package com.github.dhaval2404.imagepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    public static final int RESULT_ERROR = 64;

    static final String EXTRA_MAX_SIZE = "extra.max_size";
    static final String EXTRA_MAX_WIDTH = "extra.max_width";
    static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    static final String EXTRA_ERROR = "extra.error";

    private ImagePicker() {
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    /** The message of a RESULT_ERROR result. */
    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error != null ? error : "Unknown Error!";
    }

    /** What the picked image must fit; 0 leaves a limit off. The field names are the callers'. */
    public static final class Builder {
        private final Fragment fragment;
        /** Crop requested. This stand-in has no crop screen: the picked image is kept whole. */
        public boolean isDebug;
        /** Largest size of the result file in bytes. */
        public long fileMaxSizeLimit;
        public int maxWidth;
        public int maxHeight;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder crop() {
            isDebug = true;
            return this;
        }

        /** Largest size of the result file in KB. */
        public Builder compress(int maxSizeKb) {
            fileMaxSizeLimit = maxSizeKb * 1024L;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public void start() {
            Intent intent = new Intent(fragment.requireContext(), ImagePickerActivity.class)
                    .putExtra(EXTRA_MAX_SIZE, fileMaxSizeLimit)
                    .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
