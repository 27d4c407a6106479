/*
 * Holds one audio item: its own id, a parent id as text, an mp3 path and a list of ListenSelected
 * entries. ListConvert uses Gson to pack that list into a JSON string for storage and rebuilds it
 * on read. topicCode is transient, so Java serialization and default Gson both leave it out.
 */
package com.lanvano.jxpowerword.bean.dao;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class Listen implements Serializable {
    static final long serialVersionUID = 75;

    private Long id;//id
    private String pid;//父类的id
    private String url;//mp3的路径
    private List<ListenSelected> options;//其它数据
    /**
     * Not taken by the full constructor, so it is null until setTopicCode runs, and it is dropped
     * whenever the object is serialized.
     */
    private transient String topicCode;//题目的编号

    public Listen() {
    }

    public Listen(Long id, String pid, String url, List<ListenSelected> options) {
        this.id = id;
        this.pid = pid;
        this.url = url;
        this.options = options;
    }

    public List<ListenSelected> getOptions() {
        return this.options;
    }

    public void setOptions(List<ListenSelected> options) {
        this.options = options;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPid() {
        return this.pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Builds a fresh Gson on each call. The TypeToken subclass keeps the ListenSelected element
     * type so the list comes back with typed entries, and a null column text returns null.
     */
    public static class ListConvert implements PropertyConverter<List<ListenSelected>, String> {
        @Override
        public List<ListenSelected> convertToEntityProperty(String databaseValue) {
            Type listType = new TypeToken<List<ListenSelected>>() {
            }.getType();
            List<ListenSelected> ls1 = new GsonBuilder().create().fromJson(databaseValue, listType);
            return ls1;
        }

        @Override
        public String convertToDatabaseValue(List<ListenSelected> entityProperty) {
            // The JSON keys are ListenSelected's field names, so renaming those fields changes
            // what older stored text can fill.
            return new GsonBuilder().create().toJson(entityProperty);
        }
    }

}
