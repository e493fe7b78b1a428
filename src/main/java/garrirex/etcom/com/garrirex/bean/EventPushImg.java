package garrirex.etcom.com.garrirex.bean;

/**
 * @Description 更换顶部图片之后，通知
 */

public class EventPushImg {
}
