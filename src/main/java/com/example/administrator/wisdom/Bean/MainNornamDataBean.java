/*
 * Holds a response split into a numeric code, a message and a data section, where the data section
 * carries an icon, a name and one block each for a monitor, a pillow and a bed. The monitor and
 * pillow blocks each pair a device number with one health record, while the bed block pairs its
 * device number with a list of records. Every class is a plain holder: setters store what they are
 * given without checks, and getters hand back the same references, so nothing is derived or
 * validated here. Each device block declares its own HealthDataDTO class, so the three record
 * types are separate and not interchangeable, even where their fields match.
 */
package com.example.administrator.wisdom.Bean;

import java.util.List;

/**
 * An instance that was never filled has null msg and data, so callers reading nested values need a
 * null check at each level on the way down.
 */
public class MainNornamDataBean {

    /**
     * Unlike the leaf values in these classes, which are all Strings, the code is an int, so it
     * defaults to 0 rather than null and can be compared without parsing.
     */
    private int code;
    private String msg;
    /**
     * Every device block below is reached through this field, which stays null until setData is
     * called.
     */
    private DataDTO data;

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
     * Groups the three device blocks with an icon and a name; any of the five fields may be null,
     * and nothing here ties the blocks to each other or requires all three to be present.
     */
    public static class DataDTO {

        /**
         * Icon and name are stored as the text given, with no format or emptiness check.
         */
        private String icon;
        private String name;
        private MonitorDTO monitor;
        private PillowDTO pillow;
        private BedDTO bed;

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
         * Monitor block: one device number and at most one health record, held as a single object
         * rather than a list.
         */
        public static class MonitorDTO {

            /**
             * The field names keep the underscore style and the accessors are named after them; if
             * instances are filled by a mapper that binds by field name, a renamed field would
             * simply stay null, so rename with care.
             */
            private String eqp_number;
            private HealthDataDTO health_data;

            public String getEqp_number() {
                return eqp_number;
            }

            public void setEqp_number(String eqp_number) {
                this.eqp_number = eqp_number;
            }

            public HealthDataDTO getHealth_data() {
                return health_data;
            }

            public void setHealth_data(HealthDataDTO health_data) {
                this.health_data = health_data;
            }

            /**
             * Eleven text fields, all Strings even where the name suggests a time, a duration or
             * an index, so any arithmetic or comparison needs parsing by the caller, which must
             * also handle null and malformed text.
             */
            public static class HealthDataDTO {

                private String sleep_time;
                private String sleep_length;
                private String spin_time;
                private String switch_flag;
                private String cvd_state;
                private String sleep_state;
                private String getup_time;
                private String bloodpress_state;
                private String breath_state;
                private String sleep_index;
                private String mind_state;

                /**
                 * The accessors are listed in a different order from the field declarations; order
                 * has no effect, and each getter returns exactly what the matching setter last
                 * stored.
                 */
                public String getSwitch_flag() {
                    return switch_flag;
                }

                public void setSwitch_flag(String switch_flag) {
                    this.switch_flag = switch_flag;
                }

                public String getCvd_state() {
                    return cvd_state;
                }

                public void setCvd_state(String cvd_state) {
                    this.cvd_state = cvd_state;
                }

                public String getSleep_index() {
                    return sleep_index;
                }

                public void setSleep_index(String sleep_index) {
                    this.sleep_index = sleep_index;
                }

                public String getSleep_state() {
                    return sleep_state;
                }

                public void setSleep_state(String sleep_state) {
                    this.sleep_state = sleep_state;
                }

                public String getGetup_time() {
                    return getup_time;
                }

                public void setGetup_time(String getup_time) {
                    this.getup_time = getup_time;
                }

                public String getBloodpress_state() {
                    return bloodpress_state;
                }

                public void setBloodpress_state(String bloodpress_state) {
                    this.bloodpress_state = bloodpress_state;
                }

                public String getBreath_state() {
                    return breath_state;
                }

                public void setBreath_state(String breath_state) {
                    this.breath_state = breath_state;
                }

                public String getMind_state() {
                    return mind_state;
                }

                public void setMind_state(String mind_state) {
                    this.mind_state = mind_state;
                }


                /**
                 * Times and lengths stay as the text they were set to; no unit or format is
                 * enforced, so two records may hold values in different forms.
                 */
                public String getSleep_time() {
                    return sleep_time;
                }

                public void setSleep_time(String sleep_time) {
                    this.sleep_time = sleep_time;
                }

                public String getSleep_length() {
                    return sleep_length;
                }

                public void setSleep_length(String sleep_length) {
                    this.sleep_length = sleep_length;
                }

                public String getSpin_time() {
                    return spin_time;
                }

                public void setSpin_time(String spin_time) {
                    this.spin_time = spin_time;
                }

            }
        }

        /**
         * Pillow block with the same shape as the monitor block, but its record type is a separate
         * nested class, so a MonitorDTO.HealthDataDTO cannot be assigned here and shared handling
         * must either be written twice or copy field by field.
         */
        public static class PillowDTO {

            private String eqp_number;
            private HealthDataDTO health_data;

            public String getEqp_number() {
                return eqp_number;
            }

            public void setEqp_number(String eqp_number) {
                this.eqp_number = eqp_number;
            }

            public HealthDataDTO getHealth_data() {
                return health_data;
            }

            public void setHealth_data(HealthDataDTO health_data) {
                this.health_data = health_data;
            }

            /**
             * Field for field the same as the monitor record, yet independent of it: a field added
             * to one of them is not added to the other.
             */
            public static class HealthDataDTO {

                private String sleep_time;
                private String sleep_length;
                private String spin_time;
                private String switch_flag;
                private String cvd_state;
                private String sleep_state;
                private String getup_time;
                private String bloodpress_state;
                private String breath_state;
                private String sleep_index;
                private String mind_state;

                public String getSwitch_flag() {
                    return switch_flag;
                }

                public void setSwitch_flag(String switch_flag) {
                    this.switch_flag = switch_flag;
                }

                public String getCvd_state() {
                    return cvd_state;
                }

                public void setCvd_state(String cvd_state) {
                    this.cvd_state = cvd_state;
                }

                public String getSleep_index() {
                    return sleep_index;
                }

                public void setSleep_index(String sleep_index) {
                    this.sleep_index = sleep_index;
                }

                public String getSleep_state() {
                    return sleep_state;
                }

                public void setSleep_state(String sleep_state) {
                    this.sleep_state = sleep_state;
                }

                public String getGetup_time() {
                    return getup_time;
                }

                public void setGetup_time(String getup_time) {
                    this.getup_time = getup_time;
                }

                public String getBloodpress_state() {
                    return bloodpress_state;
                }

                public void setBloodpress_state(String bloodpress_state) {
                    this.bloodpress_state = bloodpress_state;
                }

                public String getBreath_state() {
                    return breath_state;
                }

                public void setBreath_state(String breath_state) {
                    this.breath_state = breath_state;
                }

                public String getMind_state() {
                    return mind_state;
                }

                public void setMind_state(String mind_state) {
                    this.mind_state = mind_state;
                }


                public String getSleep_time() {
                    return sleep_time;
                }

                public void setSleep_time(String sleep_time) {
                    this.sleep_time = sleep_time;
                }

                public String getSleep_length() {
                    return sleep_length;
                }

                public void setSleep_length(String sleep_length) {
                    this.sleep_length = sleep_length;
                }

                public String getSpin_time() {
                    return spin_time;
                }

                public void setSpin_time(String spin_time) {
                    this.spin_time = spin_time;
                }

            }
        }

        /**
         * Bed block: unlike monitor and pillow, its records come as a list, so a caller must
         * handle a null list, an empty list and several entries.
         */
        public static class BedDTO {

            private String eqp_number;
            /**
             * getHealth_data returns this same list object, so adding or removing entries through
             * the returned list changes this block's contents; the setter likewise keeps the
             * caller's list rather than a copy.
             */
            private List<HealthDataDTO> health_data;

            public String getEqp_number() {
                return eqp_number;
            }

            public void setEqp_number(String eqp_number) {
                this.eqp_number = eqp_number;
            }

            public List<HealthDataDTO> getHealth_data() {
                return health_data;
            }

            public void setHealth_data(List<HealthDataDTO> health_data) {
                this.health_data = health_data;
            }

            /**
             * Has the eleven record fields of the other two record types plus position, which only
             * bed records carry in this class.
             */
            public static class HealthDataDTO {

                private String sleep_time;
                private String sleep_length;
                private String spin_time;
                /**
                 * Position starts null like the other fields, unlike the position of the live bed
                 * reading class elsewhere, which starts as an empty string.
                 */
                private String position;
                private String switch_flag;
                private String cvd_state;
                private String sleep_state;
                private String getup_time;
                private String bloodpress_state;
                private String breath_state;
                private String sleep_index;
                private String mind_state;

                public String getSwitch_flag() {
                    return switch_flag;
                }

                public void setSwitch_flag(String switch_flag) {
                    this.switch_flag = switch_flag;
                }

                public String getCvd_state() {
                    return cvd_state;
                }

                public void setCvd_state(String cvd_state) {
                    this.cvd_state = cvd_state;
                }

                public String getSleep_index() {
                    return sleep_index;
                }

                public void setSleep_index(String sleep_index) {
                    this.sleep_index = sleep_index;
                }

                public String getSleep_state() {
                    return sleep_state;
                }

                public void setSleep_state(String sleep_state) {
                    this.sleep_state = sleep_state;
                }

                public String getGetup_time() {
                    return getup_time;
                }

                public void setGetup_time(String getup_time) {
                    this.getup_time = getup_time;
                }

                public String getBloodpress_state() {
                    return bloodpress_state;
                }

                public void setBloodpress_state(String bloodpress_state) {
                    this.bloodpress_state = bloodpress_state;
                }

                public String getBreath_state() {
                    return breath_state;
                }

                public void setBreath_state(String breath_state) {
                    this.breath_state = breath_state;
                }

                public String getMind_state() {
                    return mind_state;
                }

                public void setMind_state(String mind_state) {
                    this.mind_state = mind_state;
                }


                public String getSleep_time() {
                    return sleep_time;
                }

                public void setSleep_time(String sleep_time) {
                    this.sleep_time = sleep_time;
                }

                public String getSleep_length() {
                    return sleep_length;
                }

                public void setSleep_length(String sleep_length) {
                    this.sleep_length = sleep_length;
                }

                public String getSpin_time() {
                    return spin_time;
                }

                public void setSpin_time(String spin_time) {
                    this.spin_time = spin_time;
                }


                /**
                 * The position accessors sit after the others but behave the same way: the last
                 * stored value, possibly null, is returned unchanged.
                 */
                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }


            }
        }
    }
}
