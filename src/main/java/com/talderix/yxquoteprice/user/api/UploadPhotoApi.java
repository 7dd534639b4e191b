/*
 * Declares the multipart POST that uploads a head picture. The part name carries an extra
 * filename, so the body goes out as field PCHeadPicture with filename image.png, and the result is
 * a wrapped String.
 */
package com.talderix.yxquoteprice.user.api;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 上传图片
 */
public interface UploadPhotoApi {
    @Multipart
    @POST("/user/Api/User/UploadPhoto")
    Observable<BaseHttpResult<String>> postPhoto(@Part("PCHeadPicture\"; filename=\"image.png\"") RequestBody fileOne);

}
