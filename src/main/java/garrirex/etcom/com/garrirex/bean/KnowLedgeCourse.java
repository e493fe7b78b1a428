/*
 * Wraps a list of top-level KnowledgeBean nodes under content, the root of a knowledge-point tree.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 知识点分类（试题搜索）。
 */
public class KnowLedgeCourse {
    private List<KnowledgeBean> content;

    public List<KnowledgeBean> getContent() {
        return content;
    }

    public void setContent(List<KnowledgeBean> content) {
        this.content = content;
    }
}
