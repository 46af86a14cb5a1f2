/*
 * Shared upload logic for image writers. encodeSource sends a byte array as it is. For a File or a
 * path it first tries compressFileToBytes and uploads the file itself when that returns null.
 * Compression can downsample with loadSampledBitmap, then re-encodes the image as JPEG through
 * compressBitmap.
 */
package com.example.ksbk.mybaseproject.upload.encoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.ksbk.mybaseproject.api.ApiClient;
import com.gartarex.ksbk.baseprojectlib.http.call.Response;
import com.gartarex.ksbk.baseprojectlib.json.AbstractJsonWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 描述:图片文件编码公共类，输入类型可以是{@link File}、{@link String}或是{@code byte[]}，
 *  当输入类型是{@code byte[]}时，直接上传图片字节，而输入类型是{@link File}{@link String}时，
 *  优先压缩文件，若文件不需要压缩则直接上传文件数据。
 */

public abstract class ImageFileEncoder extends AbstractJsonWriter {

    public ImageFileEncoder(String key) {
        super(key);
    }

    public  static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadSampledBitmap(String path, int maxWidth, int maxHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the dimensions into options, without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;
        int inSampleSize = 1;

        // Example: a 4000x3000 image with limits 1000x1000 gives 4 and 3 from integer division,
        // and the larger value, 4, becomes the sample size.
        if (outWidth > maxWidth || outHeight > maxHeight) {
            inSampleSize = Math.round(outWidth / maxWidth);
            final int inSampleHeight = Math.round(outHeight / maxHeight);
            if (inSampleSize <= inSampleHeight) inSampleSize = inSampleHeight;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Sources other than byte[], File or String return null. Each branch runs the upload call with
     * execute and returns its response.
     */
    static Response<String> encodeSource(Object source, int maxWidth, int maxHeight, int quality) throws IOException {
        Response<String> response = null;
        if (source.getClass() == byte[].class) {
            response = ApiClient.getService()
                    .uploadThumb((byte[]) source)
                    .execute();
        } else if (source.getClass() == File.class) {
            File file = (File) source;
            byte[] fBytes = compressFileToBytes(file.getPath(), maxWidth, maxHeight, quality);
            if (fBytes != null) {
                response = ApiClient.getService()
                        .uploadThumb(fBytes)
                        .execute();
            } else {
                response = ApiClient.getService()
                        .uploadThumb((File) source)
                        .execute();
            }
        } else if (source.getClass() == String.class) {
            byte[] fBytes = compressFileToBytes((String) source, maxWidth, maxHeight, quality);
            if (fBytes != null) {
                response = ApiClient.getService()
                        .uploadThumb(fBytes)
                        .execute();
            } else {
                response = ApiClient.getService()
                        .uploadThumb(new File((String) source))
                        .execute();
            }
        }
        return response;
    }

    public static ByteArrayOutputStream compressBitmap(Bitmap source, int quality) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality is clamped to the range 1 to 100 before JPEG compression.
        if (quality > 100) {
            quality = 100;
        } else {
            if (quality < 1) quality = 1;
        }
        source.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        return bos;
    }

    private static byte[] compressFileToBytes(String path, int maxWidth, int maxHeight, int quality) {
        // Compression runs only when a size limit is positive or quality is below 100; otherwise
        // null makes encodeSource upload the original file. Downsampling needs both limits
        // positive, which also keeps loadSampledBitmap from dividing by zero.
        if (maxWidth > 0 || maxHeight > 0 || quality < 100) {
            Bitmap bitmap;
            if (maxWidth > 0 && maxHeight > 0) {
                bitmap = loadSampledBitmap(path, maxWidth, maxHeight);
            } else {
                bitmap = loadBitmap(path);
            }
            // A path that cannot be decoded yields null, so the file is uploaded uncompressed.
            if (bitmap != null) {
                return compressBitmap(bitmap, quality).toByteArray();
            }
        }
        return null;
    }
}
