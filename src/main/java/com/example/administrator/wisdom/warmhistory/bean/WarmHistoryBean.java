/*
 * Read-only holder for a warning history reply: a status code plus data whose warn_list carries
 * entries of title and describe text. There are no setters, so the values are filled from outside
 * the class.
 */
package com.example.administrator.wisdom.warmhistory.bean;

import java.util.List;

public class WarmHistoryBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Null unless it was filled in, so callers check it before iterating.
         */
        private List<WarnListDTO> warn_list;

        public List<WarnListDTO> getWarn_list() {
            return warn_list;
        }

        public static class WarnListDTO {

            private String title;
            private String describe;

            @Override
            public String toString() {
                // Text form shows both fields in quotes; a missing field prints as null.
                return "WarnListDTO{" +
                        "title='" + title + '\'' +
                        ", describe='" + describe + '\'' +
                        '}';
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }
        }
    }
}
