package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 聊天中的图片/文件消息体，content 为各个文件。
 */
public class ImageFileBean {
    private List<ImageContent> content;

    public List<ImageContent> getContent() {
        return content;
    }

    public void setContent(List<ImageContent> content) {
        this.content = content;
    }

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
