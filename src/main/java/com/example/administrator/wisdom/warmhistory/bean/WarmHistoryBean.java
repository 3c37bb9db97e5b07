package com.example.administrator.wisdom.warmhistory.bean;

import java.util.List;

public class WarmHistoryBean {

    private int code;
    private String msg;
    private DataDTO data;

    @Override
    public String toString() {
        return "WarmHistoryBean{" +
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

        private List<WarnListDTO> warn_list;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "warn_list=" + warn_list +
                    '}';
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
}
