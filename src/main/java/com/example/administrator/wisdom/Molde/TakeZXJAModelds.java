/*
 * Wraps an integer code, a msg string and a nested DataDTO holding breath, online, move, heart and
 * inbed readings. All of these sit in private fields behind getters and setters. toString on the
 * outer object embeds the DataDTO's own toString, so the printed form shows the nested values, or
 * null when data is unset.
 */
package com.example.administrator.wisdom.Molde;

public class TakeZXJAModelds {
    /**
     * code : 0
     * msg : 获取成功
     * data : {"breath":"--","online":1,"move":"--","heart":"--","inbed":"--"}
     */

    private int code;
    private String msg;

    @Override
    public String toString() {
        return "TakeZXJAModelds{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    private DataDTO data;

    /**
     * Holds 0 in the sample above. Because an unset int also reads 0, a zero cannot by itself show
     * that code was ever set.
     */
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

    /**
     * Every field here is a String, even online, which the sample above shows as the number 1.
     * Sample values such as "--" would make Integer.parseInt throw, so check a value before
     * converting it.
     */
    public static class DataDTO {
        /**
         * breath : --
         * online : 1
         * move : --
         * heart : --
         * inbed : --
         */

        private String breath;
        private String online;
        private String move;
        private String heart;
        private String inbed;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "breath='" + breath + '\'' +
                    ", online='" + online + '\'' +
                    ", move='" + move + '\'' +
                    ", heart='" + heart + '\'' +
                    ", inbed='" + inbed + '\'' +
                    '}';
        }

        public String getBreath() {
            return breath;
        }

        public void setBreath(String breath) {
            this.breath = breath;
        }

        public String getOnline() {
            return online;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public String getMove() {
            return move;
        }

        public void setMove(String move) {
            this.move = move;
        }

        public String getHeart() {
            return heart;
        }

        public void setHeart(String heart) {
            this.heart = heart;
        }

        public String getInbed() {
            return inbed;
        }

        public void setInbed(String inbed) {
            this.inbed = inbed;
        }
    }
}
