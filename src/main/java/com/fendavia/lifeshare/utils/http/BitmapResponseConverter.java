/*
 * Retrofit calls convert for each response body. The body is closed in finally even when decoding
 * throws, and data that does not decode yields null.
 */
package com.fendavia.lifeshare.utils.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Decodes an image response body into a Bitmap.
 */
public class BitmapResponseConverter implements Converter<ResponseBody, Bitmap> {
    @Override
    public Bitmap convert(ResponseBody value) {
        try {
            return BitmapFactory.decodeStream(value.byteStream());
        } finally {
            value.close();
        }
    }
}
