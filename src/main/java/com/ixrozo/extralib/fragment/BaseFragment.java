package com.ixrozo.extralib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the library's screens: its view comes from createView.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * This method is final: subclasses build their view only in createView, which gets neither the
     * container nor the saved state.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater);
    }

    /**
     * Returns the page's root view, built with the fragment's own inflater.
     */
    protected abstract View createView(LayoutInflater inflater);
}
