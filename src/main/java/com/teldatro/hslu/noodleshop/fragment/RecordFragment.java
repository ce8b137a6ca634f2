/*
 * The record page. On creation it builds one NoodleBean per noodle from NoodleData's parallel
 * arrays and shows them in a RecyclerView. Every time the page comes to the front, its rows are
 * redrawn.
 */
package com.teldatro.hslu.noodleshop.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.eg3.nza.mgda.R;
import com.teldatro.hslu.noodleshop.adapter.MyNoodlesAdapter;
import com.teldatro.hslu.noodleshop.bean.NoodleBean;

import app.NoodleData;
import lib.noodle.app.core.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The noodle record page: focus totals and every noodle with how often it was cooked.
 */
public class RecordFragment extends BaseFragment {
    public MyNoodlesAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        List<NoodleBean> noodles = new ArrayList<>();
        // noodleNames sets the count, so noodleTimes and images must be at least as long as it.
        for (int i = 0; i < NoodleData.noodleNames.length; i++) {
            NoodleBean noodleBean = new NoodleBean();
            noodleBean.setName(NoodleData.noodleNames[i]);
            // The time is stored as a string of minutes, for example "15" for noodle 0.
            noodleBean.setTime(NoodleData.noodleTimes[i] + "");
            noodleBean.setImage(NoodleData.images[i]);
            noodles.add(noodleBean);
        }
        adapter = new MyNoodlesAdapter(requireActivity(), noodles);
        RecyclerView recyclerView = requireView().findViewById(R.id.rv_noodles);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity's pager resumes only the page in front, so this runs each time the record
        // tab is shown.
        adapter.notifyDataSetChanged();
    }
}
