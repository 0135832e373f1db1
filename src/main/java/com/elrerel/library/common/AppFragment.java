/*
 * Base fragment that inflates the layout id a subclass returns, binds its annotated views with
 * ButterKnife, and then passes the host activity to the subclass's doBusiness once the view
 * exists. The helper findViewById uses the rootView kept from onCreateView, so it only works after
 * onCreateView has run.
 */
package com.elrerel.library.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyronex.library.base.Operation;

import butterknife.ButterKnife;

public abstract class AppFragment extends Fragment {
    private View rootView;

    public abstract int bindLayout();

    public abstract void doBusiness(Context mContext);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(bindLayout(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doBusiness(getActivity());
    }

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public Operation getOperation() {
        return new Operation(getActivity());
    }
}
