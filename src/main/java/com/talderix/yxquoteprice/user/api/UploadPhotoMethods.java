/*
 * Uploads a head picture file through a singleton in TOKEN mode. The file becomes a RequestBody,
 * the upload is wrapped by getTokenObservable and unwrapped by HttpResultFunc, and uploadPhoto
 * subscribes it.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

/**
 * 上传图片
 */

public class UploadPhotoMethods extends HttpMethods<UploadPhotoApi> {

    private static UploadPhotoMethods instance = new UploadPhotoMethods();

    protected UploadPhotoMethods() {
        super(TOKEN);
   }

    public static UploadPhotoMethods getInstance() {
        return instance;
    }

    public Observable getUploadPhotoObservable(File file) {
        // The whole file becomes the body, labelled multipart/form-data; the field name and
        // filename come from the part declared in UploadPhotoApi.
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
        return getTokenObservable(service.postPhoto(body)).map(new HttpResultFunc<String>());
    }

    /**
     * 上传头像
     *
     * @param path
     */
    public void uploadPhoto(Subscriber<String> subscriber,File path) {
        // A null file sends nothing and the subscriber is never called; whether the file exists is
        // not checked here.
        if (path != null) {
            toSubscribe(getUploadPhotoObservable(path), subscriber);
        } else {
            return;
        }
    }
}
