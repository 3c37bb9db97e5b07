/*
 * Holds only a status and a message as public strings.
 */
package com.example.administrator.wisdom.Molde;

public class TakeZGLModelds {
    public String status;
    public String message;
}
