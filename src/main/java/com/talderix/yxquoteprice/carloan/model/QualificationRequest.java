/*
 * Submits a user's qualification selections for an order through one shared instance.
 * buildQualificationObservable encrypts the certificate number when it is not blank. It then posts
 * the number with the order id and the selection JSON and unwraps the result envelope.
 * submitQualification subscribes the caller's subscriber to that observable.
 */
package com.talderix.yxquoteprice.carloan.model;

import com.talderix.yxquoteprice.util.AesUtils;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.networkrequest.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class QualificationRequest extends HttpMethods<QualificationService> {
    private static QualificationRequest mInstance = new QualificationRequest();

    public static QualificationRequest getInstance() {
        return mInstance;
    }

    private QualificationRequest() {
        super(TOKEN);
    }

    public Observable buildQualificationObservable(String OrderId, String certificateNumber, String qualificationJson) {
        String encryptcertificateNumber = certificateNumber;
        // A blank certificate number is passed on as given rather than encrypted, so an empty
        // field reaches the server empty.
        if (!CommonUtils.isBlankString(certificateNumber)) {
            encryptcertificateNumber = AesUtils.encrypt(certificateNumber);
        }
        // The certificate type sent is always 105, whatever the caller passes in.
        return getTokenObservable(service.addQualification(OrderId, 105, encryptcertificateNumber, qualificationJson))
                .map(new HttpResultFunc<Object>());
    }

    public void submitQualification(Subscriber<Object> subscriber, String OrderId, String certificateNumber, String qualificationJson) {
        Observable observable = buildQualificationObservable(OrderId, certificateNumber, qualificationJson);
        toSubscribe(observable, subscriber);
    }
}
