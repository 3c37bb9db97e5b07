/*
 * Holds breath, heart and move lists of TakeZXModeld, TakeZXModeld1 and TakeZXModeld2 points.
 */
package com.example.administrator.wisdom.Molde;

import java.util.ArrayList;

public class TakesperMolrde {
    public ArrayList<TakeZXModeld> breath;
    public ArrayList<TakeZXModeld1> heart;
    public ArrayList<TakeZXModeld2> move;
}
