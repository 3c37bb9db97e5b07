/*
 * Shows a list of five placeholder rows. initView inflates listsphea_fragment and attaches a
 * ListSpheaAdapter, which reports a fixed count and builds each row from the platform's
 * simple_list_item_1 layout without setting any text.
 */
package com.example.administrator.wisdom.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.administrator.wisdom.R;

public class ListSpheaFragment extends BaseDiscoverFragment {
    private ListView listview_shpe;

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.listsphea_fragment, null);
        listview_shpe = view.findViewById(R.id.listview_shpe);
        ListSpheaAdapter listSpheaAdapter = new ListSpheaAdapter();
        listview_shpe.setAdapter(listSpheaAdapter);
        return view;
    }



    class ListSpheaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count is fixed at five whatever data exists.
            return 5;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyListHolder myListHolder = null;
            if (view != null) {
                myListHolder = (MyListHolder) view.getTag();
            } else {
                // Passing the parent with attachToRoot false applies the ListView's layout params
                // without adding the row to it.
                view = LayoutInflater.from(mActivity).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
            }
            return view;
        }

        class MyListHolder {

        }
    }
}
