/*
 * Dialog fragment with two show overloads: one adds it through a given transaction without the
 * state-loss check, the other first clears any fragment already under the same tag.
 */
package com.example.administrator.wisdom.widget;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MyDialogFragment extends DialogFragment {
    /**
     * Returns the back-stack entry id, since the transaction was added to the back stack.
     */
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }

    /**
     * Removes an earlier fragment with this tag in its own committed transaction before the base
     * show adds this one.
     */
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.commit();
        super.show(manager, tag);
    }


}
