/*
 * Chat message body for images or files. The raw content text is kept as is and turned into a list
 * of ImageContent entries only when getContent is called.
 */
package garrirex.etcom.com.garrirex.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 聊天中的图片/文件消息体。content 与 PushInfo 的一样是字符串：各个文件（ImageContent）的 JSON 数组。
 */
public class ImageFileBean {
    /**
     * There is no setter for this field, so it is filled only by reflection-based parsing of the
     * message.
     */
    private String content;

    public List<ImageContent> getContent() {
        // Parses the text on each call with a new Gson, returning a fresh list each time, so
        // changes to that list are not kept. The anonymous TypeToken subclass keeps the
        // List<ImageContent> type that erasure would lose. A null content returns null, and
        // malformed text makes Gson throw.
        return new Gson().fromJson(content, new TypeToken<List<ImageContent>>() { }.getType());
    }

    /**
     * Static, so Gson can create entries without an outer ImageFileBean. Size and type stay text
     * as they appear in the message.
     */
    public static class ImageContent {
        private String url;
        private String name;
        private String size;
        private String type;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
