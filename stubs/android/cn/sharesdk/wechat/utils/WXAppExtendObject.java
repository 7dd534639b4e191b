/* Stand-in for ShareSDK's copy of the WeChat SDK's WXAppExtendObject: a message's app-defined content,
   extInfo being the app's own text. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
