package com.lanvano.jxpowerword.bean.dao;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class Read implements Serializable {
    /**
     * serialVersionUID : The serialization runtime associates with each serializable class a version number, called a serialVersionUID, which is used during deserialization to verify that the sender and receiver of a serialized object have loaded classes for that object that are compatible with respect to serialization.
     * If the receiver has loaded a class for the object that has a different serialVersionUID than that of the corresponding sender's class, then deserialization will result in an InvalidClassException.
     * A serializable class can declare its own serialVersionUID explicitly by declaring a field named <code>"serialVersionUID"</code> that must be static, final, and of type <code>long:</code>
     * <pre> ANY-ACCESS-MODIFIER static final long serialVersionUID = 42L; </pre>
     */
    final static long serialVersionUID = 62L;

    @Id
    private Long id;

    @Property
    private String pid;
    @Property
    private String content;

    @Convert(converter = OptionsConvert.class, columnType = String.class)
    private List<ReadOption> options;

    public Read(Long id, String pid, String content, List<ReadOption> options) {
        this.id=id;
        this.pid=pid;
        this.content=content;
        this.options = options;
    }
    public Read() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ReadOption> getOptions() {
        return options;
    }

    public void setOptions(List<ReadOption> options) {
        this.options = options;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
    public static class AnswerConvert implements PropertyConverter<Map<String, String>, String> {

        @Override
        public Map<String, String> convertToEntityProperty(String databaseValue) {
            Type type = new TypeToken<Map<String,String>>() {}.getType();
            return  new GsonBuilder().enableComplexMapKeySerialization().create().fromJson(databaseValue, type);
        }

        @Override
        public String convertToDatabaseValue(Map<String, String> entityProperty) {
            return new GsonBuilder().enableComplexMapKeySerialization().create().toJson(entityProperty);
        }

    }

    public static class OptionsConvert implements PropertyConverter<List<ReadOption>, String> {

        @Override
        public List<ReadOption> convertToEntityProperty(String databaseValue) {
            Type type = new TypeToken<List<ReadOption>>() {}.getType();
            return  new GsonBuilder().enableComplexMapKeySerialization().create().fromJson(databaseValue, type);
        }

        @Override
        public String convertToDatabaseValue(List<ReadOption> entityProperty) {
            return new GsonBuilder().enableComplexMapKeySerialization().create().toJson(entityProperty);
        }

    }
}
