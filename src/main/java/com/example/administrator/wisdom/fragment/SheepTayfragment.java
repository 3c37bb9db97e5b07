/*
 * Shows a fixed list of twenty rows whose labels are built in code; nothing is loaded from
 * outside. initView fills list through initDtes and only then attaches TayAdapter. The adapter
 * sizes itself from that list and writes each item's name into the row's first text view. The
 * other text view fields are looked up but never written.
 */
package com.example.administrator.wisdom.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.wisdom.Molde.TayDataModel;
import com.example.administrator.wisdom.R;

import java.util.ArrayList;

public class SheepTayfragment extends BaseDiscoverFragment {
    private TextView textview_xin_ed, qin_bai, qin_bai1, qin_bai2, qin_bai3;
    private ListView list_views_eds;
    /**
     * The list is null until initDtes runs. getCount reads its size, so the list must exist before
     * the adapter is set.
     */
    private ArrayList<TayDataModel> list;

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.sheep_fragment, null);
        list_views_eds = (ListView) view.findViewById(R.id.list_views_eds);
        // This call must come before setAdapter, because the ListView asks the adapter for
        // getCount as soon as it lays out.
        initDtes();
        list_views_eds.setAdapter(new TayAdapter());
        return view;
    }

    /**
     * Creates twenty models in day order, labelled with the month followed by day numbers 1
     * through 20, and appends them in that same order. Only name is set on each model.
     */
    private void initDtes() {
        TayDataModel tayDataModel = new TayDataModel();
        tayDataModel.name = "07月 1 ";
        TayDataModel tayDataModel1 = new TayDataModel();
        tayDataModel1.name = "07月 2";
        TayDataModel tayDataModel2 = new TayDataModel();
        tayDataModel2.name = "07月 3";
        TayDataModel tayDataModel3 = new TayDataModel();
        tayDataModel3.name = "07月 4";
        TayDataModel tayDataModel4 = new TayDataModel();
        tayDataModel4.name = "07月 5";
        TayDataModel tayDataModel5 = new TayDataModel();
        tayDataModel5.name = "07月 6";
        TayDataModel tayDataModel6 = new TayDataModel();
        tayDataModel6.name = "07月 7";
        TayDataModel tayDataModel7 = new TayDataModel();
        tayDataModel7.name = "07月 8";
        TayDataModel tayDataModel8 = new TayDataModel();
        tayDataModel8.name = "07月 9";
        TayDataModel tayDataModel9 = new TayDataModel();
        tayDataModel9.name = "07月 10";
        TayDataModel tayDataModel10 = new TayDataModel();
        tayDataModel10.name = "07月 11";
        TayDataModel tayDataModel11 = new TayDataModel();
        tayDataModel11.name = "07月 12";
        TayDataModel tayDataModel12 = new TayDataModel();
        tayDataModel12.name = "07月 13";
        TayDataModel tayDataModel13 = new TayDataModel();
        tayDataModel13.name = "07月 14";
        TayDataModel tayDataModel14 = new TayDataModel();
        tayDataModel14.name = "07月 15";
        TayDataModel tayDataModel15 = new TayDataModel();
        tayDataModel15.name = "07月 16";
        TayDataModel tayDataModel16 = new TayDataModel();
        tayDataModel16.name = "07月 17";
        TayDataModel tayDataModel17 = new TayDataModel();
        tayDataModel17.name = "07月 18";
        TayDataModel tayDataModel18 = new TayDataModel();
        tayDataModel18.name = "07月 19";
        TayDataModel tayDataModel19 = new TayDataModel();
        tayDataModel19.name = "07月 20";
        list = new ArrayList<>();
        list.add(tayDataModel);
        list.add(tayDataModel1);
        list.add(tayDataModel2);
        list.add(tayDataModel3);
        list.add(tayDataModel4);
        list.add(tayDataModel5);
        list.add(tayDataModel6);
        list.add(tayDataModel7);
        list.add(tayDataModel8);
        list.add(tayDataModel9);
        list.add(tayDataModel10);
        list.add(tayDataModel11);
        list.add(tayDataModel12);
        list.add(tayDataModel13);
        list.add(tayDataModel14);
        list.add(tayDataModel15);
        list.add(tayDataModel16);
        list.add(tayDataModel17);
        list.add(tayDataModel18);
        list.add(tayDataModel19);
    }

    /**
     * Row adapter over list. getItem returns null, so an item must be read from list by position
     * rather than through the adapter.
     */
    class TayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The fields are assigned only when a fresh row is inflated, so they point at the most
            // recently inflated row. The text set below is looked up on the row being bound
            // instead.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.tay_adterds, null);
                textview_xin_ed = view.findViewById(R.id.textview_xin_ed);
                qin_bai = view.findViewById(R.id.qin_bai);
                qin_bai1 = view.findViewById(R.id.qin_bai1);
                qin_bai2 = view.findViewById(R.id.qin_bai2);
                qin_bai3 = view.findViewById(R.id.qin_bai3);
            }
            // set on every call so recycled rows show their own item
            ((TextView) view.findViewById(R.id.textview_xin_ed)).setText(list.get(position).name);
            return view;
        }
    }

}
