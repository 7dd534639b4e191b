/* Stand-in for ShareSDK's copy of the WeChat SDK's WXMediaMessage: a message from WeChat, whose
   content is a media object. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
