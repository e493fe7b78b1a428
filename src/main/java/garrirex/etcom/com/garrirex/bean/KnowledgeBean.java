/*
 * Holds one knowledge point with an id, a name and a child list of the same type, so points nest
 * into a tree of any depth.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 知识点，datas 为下一级知识点。
 */
public class KnowledgeBean {
    private int id;
    private String name;
    private List<KnowledgeBean> datas;

    /**
     * 释放下一级知识点。
     */
    public void clear() {
        // The list is emptied before the reference is dropped, so anyone else holding the same
        // list also sees it empty; grandchildren are left untouched.
        if (datas != null) {
            datas.clear();
            datas = null;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<KnowledgeBean> getDatas() {
        return datas;
    }

    public void setDatas(List<KnowledgeBean> datas) {
        this.datas = datas;
    }
}
