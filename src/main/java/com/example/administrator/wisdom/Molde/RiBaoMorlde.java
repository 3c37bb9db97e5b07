/*
 * Seven public strings: five type codes (B, H, K, P, T), breath and time.
 */
package com.example.administrator.wisdom.Molde;

public class RiBaoMorlde {
    public String typeB;
    public String typeH;
    public String typeK;
    public String typeP;
    public String typeT;
    public String breath;
    public String time;

}
