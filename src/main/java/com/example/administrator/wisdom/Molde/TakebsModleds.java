/*
 * Holds five public strings, a list of EqpListDTO entries and an int r_idX, and toString prints
 * all of them. The nested EqpListDTO pairs an int eid with a String position. Both have defaults,
 * so an entry built without values reports eid 0 and position "0" rather than null.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class TakebsModleds {
    public String acount;
    public String grade;
    public String r_id;
    public String relation;
    public String icon;
    public List<EqpListDTO> eqp_list;

    /**
     * r_idX is an int beside the String r_id. It defaults to 0, and nothing here links the two.
     */
    public int r_idX;

    /**
     * eqp_list prints through each EqpListDTO's toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "TakebsModleds{" +
                "acount='" + acount + '\'' +
                ", grade='" + grade + '\'' +
                ", r_id='" + r_id + '\'' +
                ", relation='" + relation + '\'' +
                ", icon='" + icon + '\'' +
                ", eqp_list=" + eqp_list +
                ", r_idX=" + r_idX +
                '}';
    }

    public List<EqpListDTO> getEqp_list() {
        return eqp_list;
    }
    public void setEqp_list(List<EqpListDTO> eqp_list) {
        this.eqp_list = eqp_list;
    }

    public int getR_idX() {
        return r_idX;
    }
    public void setR_idX(int r_idX) {
        this.r_idX = r_idX;
    }

    public static class EqpListDTO {

        private int eid = 0;
        private String position = "0";

        @Override
        public String toString() {
            return "EqpListDTO{" +
                    "eid=" + eid +
                    ", position='" + position + '\'' +
                    '}';
        }

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }
        public String getPosition() {
            return position;
        }
        public void setPosition(String position) {
            this.position = position;
        }
    }
}
