/*
 * Turns one argument value into a multipart form part named by the key given at construction. The
 * file converter accepts a byte array, a File or a path string and returns null for any other
 * type, while the other two converters throw HttpException on every call.
 */
package com.gartarex.ksbk.baseprojectlib.multipart;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.gartarex.ksbk.baseprojectlib.http.HttpException;
import com.gartarex.ksbk.baseprojectlib.util.MimeTypes;

import java.io.File;

public interface PartConverter {

    MultipartBody.Part convert(Object object);


    abstract class PartConverterBase implements PartConverter{

        /**
         * Form field name used for every part this converter builds.
         */
        String key;

        public PartConverterBase(String key) {
            this.key = key;
        }
    }

    /**
     * 文件
     */
    final class FilePartConverter extends PartConverterBase {

        public FilePartConverter(String key) {
            super(key);
        }

        @Override
        public MultipartBody.Part convert(Object object){
            MultipartBody.Part rtn=null;
            // Compares exact classes with ==, so a subclass of File doesn't match and the result
            // stays null.
            if (object.getClass()==byte[].class){

                byte[] data = (byte[]) object;

                // Raw bytes are always sent as image/png under a fixed file name, whatever they
                // contain.
                rtn= MultipartBody.Part.createFormData(key, "name.png", RequestBody.create(MediaType.parse("image/png"), data));
            }else if (object.getClass()== File.class){
                File file = (File) object;
                if (file!=null){
                    // The MIME type comes from the file name through MimeTypes, and the file is
                    // read only when the body is written.
                    rtn= MultipartBody.Part.createFormData(key, file.getName(), RequestBody.create(MediaType.parse(MimeTypes.getMimeType(file.getName())), file));
                }
            }else if (object.getClass()==String.class){
                String filePath = (String) object;
                // The path isn't checked here; a missing file fails only when the body is written.
                File file=new File(filePath);
                if (file!=null){
                    rtn= MultipartBody.Part.createFormData(key, file.getName(), RequestBody.create(MediaType.parse(MimeTypes.getMimeType(file.getName())), file));
                }
            }
            return rtn;
        }


    }

    final class UnsupportedFormPartConverter extends PartConverterBase {

        public UnsupportedFormPartConverter(String key) {
            super(key);
        }

        @Override
        public MultipartBody.Part convert(Object object){
            // Throws on every call, whatever the argument.
            throw new  HttpException("未实现") ;
        }
    }

    final class UnsupportedBodyPartConverter extends PartConverterBase {

        public UnsupportedBodyPartConverter(String key) {
            super(key);
        }


        @Override
        public MultipartBody.Part convert(Object object){
            throw new  HttpException("未实现") ;
        }
    }




}
