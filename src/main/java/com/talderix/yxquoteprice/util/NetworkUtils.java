/*
 * Answers connectivity questions through the system ConnectivityManager and builds an SSL socket
 * factory from a certificate bundled in the app's assets. getCertificateStream copies the asset
 * into memory, and createSslSocketFactory turns that copy into a trust store holding only that
 * certificate. Both return null rather than throwing when something fails.
 */
package com.talderix.yxquoteprice.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class NetworkUtils {


    /**
     * 判断网络连接是否已开
     *
     * @return boolean 值
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) YXQuotePriceApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which is read as
        // disconnected.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 获取网络类型
     * @return "1"为移动网络；"2"为wifi；"0"为网络不可用或其他类型
     */
    public static String getNetworkType(){
        ConnectivityManager connectivityManager = (ConnectivityManager) YXQuotePriceApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if(info != null){
            int type = info.getType();
            // Only mobile and Wi-Fi are mapped; any other type, such as Ethernet or Bluetooth,
            // falls through to "0".
            switch (type){
                case ConnectivityManager.TYPE_MOBILE:
                    return "1";
                case ConnectivityManager.TYPE_WIFI:
                    return "2";
                default:
                    break;
            }
        }
        return "0";
    }

    /**
     * 获取证书
     *
     * @return
     */
    public static InputStream getCertificateStream() {
        ByteArrayInputStream targetStream = null;
        InputStream inputStream = null;
        try {
            inputStream = YXQuotePriceApp.getAppContext().getAssets().open("yinxin_https.cer");
            if (inputStream != null) {
                // The bytes are copied into memory so the asset stream can be closed here while
                // the caller still gets a readable stream.
                byte[] bytes = FileUtils.readStream(inputStream);
                targetStream = new ByteArrayInputStream(bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return targetStream;
    }

    /**
     * 创建安全套接字工厂
     *
     * @return
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory factory = null;
        InputStream certificateStream = getCertificateStream();
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty keystore, so the single certificate added under alias
            // "0" is the only trust anchor.
            keyStore.load(null);

            keyStore.setCertificateEntry("0", certificateFactory.generateCertificate(certificateStream));
            SSLContext sslContext = SSLContext.getInstance("TLS");
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init(keyStore);
            // No key managers are given, so no client certificate is offered. The trust managers
            // accept only servers whose chain leads to that certificate.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure, including a missing or unparsable certificate, yields null, and
            // HttpClientHelper then keeps its default SSL setup.
            e.printStackTrace();
        } finally {
            if (certificateStream != null) {
                try {
                    certificateStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return factory;
    }
}
