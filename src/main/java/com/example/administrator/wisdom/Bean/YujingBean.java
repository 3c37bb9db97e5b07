package com.example.administrator.wisdom.Bean;

import java.util.List;

public class YujingBean {

    private int code;
    private String msg;
    private DataDTO data;

    @Override
    public String toString() {
        return "YujingBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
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

        public void setSelf(SelfDTO self) {
            this.self = self;
        }

        public List<RelativesDTO> getRelatives() {
            return relatives;
        }

        public void setRelatives(List<RelativesDTO> relatives) {
            this.relatives = relatives;
        }

        public static class SelfDTO {

            private String icon;
            private String name;
            private String phone;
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

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public List<WarnListDTO> getWarn_list() {
                return warn_list;
            }

            public void setWarn_list(List<WarnListDTO> warn_list) {
                this.warn_list = warn_list;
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

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDescribe() {
                    return describe;
                }

                public void setDescribe(String describe) {
                    this.describe = describe;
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

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
