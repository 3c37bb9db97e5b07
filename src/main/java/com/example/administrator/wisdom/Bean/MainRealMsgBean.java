/*
 * Holds a second response shape with the same code, message and data wrapper, whose data section
 * has a monitor, a pillow and a bed block but no icon or name. Each block pairs a device number
 * with readings: a single reading object for monitor and pillow, and a list of them for the bed.
 * The outer class and its data section override toString to print their fields, while the device
 * and reading classes do not, so those print in the default Object form.
 */
package com.example.administrator.wisdom.Bean;

import java.util.List;

public class MainRealMsgBean {

    private int code;
    private String msg;
    private DataDTO data;

    /**
     * Builds the text by string concatenation, so a null msg prints as null inside the quotes, a
     * null data prints as null, and a non-null data contributes whatever DataDTO.toString returns.
     */
    @Override
    public String toString() {
        return "MainRealMsgBean{" +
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
        /**
         * Each block is printed through its own toString, which none of the block classes
         * override, so a block shows as its class name followed by @ and a hex hash rather than
         * its readings; a null block prints as null.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "monitor=" + monitor +
                    ", pillow=" + pillow +
                    ", bed=" + bed +
                    '}';
        }

        private MonitorDTO monitor;
        private PillowDTO pillow;
        private BedDTO bed;

        public MonitorDTO getMonitor() {
            return monitor;
        }

        public void setMonitor(MonitorDTO monitor) {
            this.monitor = monitor;
        }

        public PillowDTO getPillow() {
            return pillow;
        }

        public void setPillow(PillowDTO pillow) {
            this.pillow = pillow;
        }

        public BedDTO getBed() {
            return bed;
        }

        public void setBed(BedDTO bed) {
            this.bed = bed;
        }


        /**
         * Declares eqp_number and real_data in the opposite order from the accessors below;
         * neither order has any effect on behaviour.
         */
        public static class MonitorDTO {

            private String eqp_number;
            private RealDataDTO real_data;

            public RealDataDTO getReal_data() {
                return real_data;
            }

            public void setReal_data(RealDataDTO real_data) {
                this.real_data = real_data;
            }

            public String getEqp_number() {
                return eqp_number;
            }

            public void setEqp_number(String eqp_number) {
                this.eqp_number = eqp_number;
            }

            /**
             * Five reading fields, all Strings with no default, so a reading that is never set
             * stays null and a caller must check before parsing a number out of heart or breath.
             */
            public static class RealDataDTO {

                private String breath;
                private String move;
                private String inbed;
                private String online;
                private String heart;

                public String getBreath() {
                    return breath;
                }

                public void setBreath(String breath) {
                    this.breath = breath;
                }

                public String getMove() {
                    return move;
                }

                public void setMove(String move) {
                    this.move = move;
                }

                public String getInbed() {
                    return inbed;
                }

                public void setInbed(String inbed) {
                    this.inbed = inbed;
                }

                public String getOnline() {
                    return online;
                }

                public void setOnline(String online) {
                    this.online = online;
                }

                public String getHeart() {
                    return heart;
                }

                public void setHeart(String heart) {
                    this.heart = heart;
                }
            }
        }

        /**
         * Same shape as the monitor block, with its own RealDataDTO type that is separate from the
         * monitor's and cannot stand in for it.
         */
        public static class PillowDTO {
            private String eqp_number;
            private RealDataDTO real_data;

            public RealDataDTO getReal_data() {
                return real_data;
            }

            public void setReal_data(RealDataDTO real_data) {
                this.real_data = real_data;
            }

            public String getEqp_number() {
                return eqp_number;
            }

            public void setEqp_number(String eqp_number) {
                this.eqp_number = eqp_number;
            }

            public static class RealDataDTO {

                private String breath;
                private String move;
                private String inbed;
                private String online;
                private String heart;

                public String getBreath() {
                    return breath;
                }

                public void setBreath(String breath) {
                    this.breath = breath;
                }

                public String getMove() {
                    return move;
                }

                public void setMove(String move) {
                    this.move = move;
                }

                public String getInbed() {
                    return inbed;
                }

                public void setInbed(String inbed) {
                    this.inbed = inbed;
                }

                public String getOnline() {
                    return online;
                }

                public void setOnline(String online) {
                    this.online = online;
                }

                public String getHeart() {
                    return heart;
                }

                public void setHeart(String heart) {
                    this.heart = heart;
                }
            }
        }

        /**
         * The only block whose readings are a list; the list reference is stored and returned as
         * is, so changes made through the getter's result alter this block.
         */
        public static class BedDTO {
            private String eqp_number;
            private List<RealDataDTO> real_data;

            public List<RealDataDTO> getReal_data() {
                return real_data;
            }

            public void setReal_data(List<RealDataDTO> real_data) {
                this.real_data = real_data;
            }

            public String getEqp_number() {
                return eqp_number;
            }

            public void setEqp_number(String eqp_number) {
                this.eqp_number = eqp_number;
            }

            /**
             * Fields are declared in two groups around the position accessors; declaration order
             * has no effect on behaviour.
             */
            public static class RealDataDTO {
                private String online;
                private String heart;
                /**
                 * Starts as an empty string, so reading position gives "" rather than null when no
                 * value was set, unless setPosition(null) is called; the other five fields here
                 * start null.
                 */
                private String position="";

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                private String breath;
                private String move;
                private String inbed;

                public String getBreath() {
                    return breath;
                }

                public void setBreath(String breath) {
                    this.breath = breath;
                }

                public String getMove() {
                    return move;
                }

                public void setMove(String move) {
                    this.move = move;
                }

                public String getInbed() {
                    return inbed;
                }

                public void setInbed(String inbed) {
                    this.inbed = inbed;
                }

                public String getOnline() {
                    return online;
                }

                public void setOnline(String online) {
                    this.online = online;
                }

                /**
                 * Like every getter here, returns the stored reference unchanged, with no
                 * conversion or trimming of the text.
                 */
                public String getHeart() {
                    return heart;
                }

                public void setHeart(String heart) {
                    this.heart = heart;
                }
            }
        }
    }
}
