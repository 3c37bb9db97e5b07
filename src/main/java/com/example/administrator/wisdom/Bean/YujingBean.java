/*
 * Models a response made of a code and a data object. The data holds one self record (icon, name,
 * phone and a list of warnings, each with a title and a description) and a list of relatives
 * (user_id, name, phone). No class here sets a field, so unfilled fields stay 0 or null.
 */
package com.example.administrator.wisdom.Bean;

import java.util.List;

public class YujingBean {

    private int code;
    private DataDTO data;

    @Override
    public String toString() {
        // Prints nested content: data's toString prints self and relatives, and the lists print
        // each element's own toString; a null data prints as "data=null".
        return "YujingBean{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private SelfDTO self;
        private List<RelativesDTO> relatives;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "self=" + self +
                    ", relatives=" + relatives +
                    '}';
        }

        public SelfDTO getSelf() {
            return self;
        }

        public List<RelativesDTO> getRelatives() {
            // Returns the stored list itself, so changes made to it by the caller show up in this
            // object.
            return relatives;
        }

        public static class SelfDTO {

            private String icon;
            private String name;
            private String phone;
            /**
             * List of warning entries for the self record; it may be null when no value was ever
             * set.
             */
            private List<WarnListDTO> warn_list;

            @Override
            public String toString() {
                return "SelfDTO{" +
                        "icon='" + icon + '\'' +
                        ", name='" + name + '\'' +
                        ", phone='" + phone + '\'' +
                        ", warn_list=" + warn_list +
                        '}';
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public List<WarnListDTO> getWarn_list() {
                // Returns the same list object held in the field, not a copy.
                return warn_list;
            }

            public static class WarnListDTO {

                private String title;
                private String describe;

                @Override
                public String toString() {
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

        public static class RelativesDTO {

            private String user_id;
            private String name;
            private String phone;

            @Override
            public String toString() {
                return "RelativesDTO{" +
                        "user_id='" + user_id + '\'' +
                        ", name='" + name + '\'' +
                        ", phone='" + phone + '\'' +
                        '}';
            }

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
