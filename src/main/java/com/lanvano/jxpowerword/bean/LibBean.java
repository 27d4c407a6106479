/*
 * Models a question-bank entry whose outer class only groups the nested Single type. Single
 * carries one topic's text, score, type codes and analysis, plus its list of selectable options.
 * Each option marks whether it is a correct answer. Every value except that option flag is stored
 * as a string, so callers parse scores or flags themselves.
 */
package com.lanvano.jxpowerword.bean;

import java.util.List;

public class LibBean  {

    /**
     * Static nested class, so it can be created without an outer LibBean instance.
     */
    public static class Single {

        private String topicType;
        private String topicScore;
        private String subTopicType;
        private String topicCode;
        private String analysis;
        private String topicText;
        /**
         * Kept as a string rather than a boolean, so what its values mean is decided by callers.
         */
        private String isHasTopic;
        /**
         * Null until set; getSelectList returns this same list, so changes made through it alter
         * the bean.
         */
        private List<SelectListBean> selectList;

        public String getTopicType() {
            return topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public String getTopicScore() {
            return topicScore;
        }

        public void setTopicScore(String topicScore) {
            this.topicScore = topicScore;
        }

        public String getSubTopicType() {
            return subTopicType;
        }

        public void setSubTopicType(String subTopicType) {
            this.subTopicType = subTopicType;
        }

        public String getTopicCode() {
            return topicCode;
        }

        public void setTopicCode(String topicCode) {
            this.topicCode = topicCode;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public String getTopicText() {
            return topicText;
        }

        public void setTopicText(String topicText) {
            this.topicText = topicText;
        }

        public String getIsHasTopic() {
            return isHasTopic;
        }

        public void setIsHasTopic(String isHasTopic) {
            this.isHasTopic = isHasTopic;
        }

        public List<SelectListBean> getSelectList() {
            return selectList;
        }

        public void setSelectList(List<SelectListBean> selectList) {
            this.selectList = selectList;
        }

        public static class SelectListBean {

            private String selectKey;
            private String selectVal;
            /**
             * Defaults to false, so an option counts as not correct until setIsAnswer(true) is
             * called.
             */
            private boolean isAnswer;

            public String getSelectVal() {
                return selectVal;
            }

            public void setSelectVal(String selectVal) {
                this.selectVal = selectVal;
            }

            public boolean isIsAnswer() {
                return isAnswer;
            }

            public void setIsAnswer(boolean isAnswer) {
                this.isAnswer = isAnswer;
            }

            public String getSelectKey() {
                return selectKey;
            }

            public void setSelectKey(String selectKey) {
                this.selectKey = selectKey;
            }
        }
    }
}
