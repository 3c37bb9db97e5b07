/*
 * Holds status, message and eqp_id strings. toString wraps each value in quotes and prints an
 * unset field as 'null' inside them.
 */
package com.example.administrator.wisdom.Molde;

public class TakeSleepMode {
    public String status;
    public String message;
    public String eqp_id;

    @Override
    public String toString() {
        return "TakeSleepMode{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", eqp_id='" + eqp_id + '\'' +
                '}';
    }
}
