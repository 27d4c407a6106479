package com.lanvano.jxpowerword.bean.dao;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class Result implements Serializable {
    /**
     * serialVersionUID : The serialization runtime associates with each serializable class a version number, called a serialVersionUID, which is used during deserialization to verify that the sender and receiver of a serialized object have loaded classes for that object that are compatible with respect to serialization.
     * If the receiver has loaded a class for the object that has a different serialVersionUID than that of the corresponding sender's class, then deserialization will result in an InvalidClassException.
     * A serializable class can declare its own serialVersionUID explicitly by declaring a field named <code>"serialVersionUID"</code> that must be static, final, and of type <code>long:</code>
     * <pre> ANY-ACCESS-MODIFIER static final long serialVersionUID = 42L; </pre>
     */
    final static long serialVersionUID = 80L;

    @Id
    private Long id;
    @Property
    private String userID;
    @Property
    private String answer;
    @Property
    private String topicCode;
    @Property
    private String nolCode;
    @Property
    private String topicType;
    @Property
    private String exercisesCode;
    @Property
    private String topicId;

    @Convert(converter = AnswerOptionsConvert.class, columnType = String.class)
    private Map<String, String> answerMap;

    public Result(Long id, String userID, String answer,
                  Map<String, String> answerMap,
                  String exercisesCode, String topicCode,
                  String nolCode,String topicId,
                  String topicType) {
        this.id = id;
        this.userID = userID;
        this.answer = answer;
        this.answerMap = answerMap;
        this.exercisesCode = exercisesCode;
        this.topicCode = topicCode;
        this.nolCode = nolCode;
        this.topicId = topicId;
        this.topicType = topicType;
    }
    public Result() {
    }

    public Long getId() {
        return id;
    }

    public Map<String, String> getAnswerMap() {
        return answerMap;
    }

    public void setAnswerMap(Map<String, String> answerMap) {
        this.answerMap = answerMap;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public String getNolCode() {
        return nolCode;
    }

    public void setNolCode(String nolCode) {
        this.nolCode = nolCode;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getExercisesCode() {
        return exercisesCode;
    }

    public void setExercisesCode(String exercisesCode) {
        this.exercisesCode = exercisesCode;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public static class AnswerOptionsConvert implements PropertyConverter<Map<String, String>, String> {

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
}
