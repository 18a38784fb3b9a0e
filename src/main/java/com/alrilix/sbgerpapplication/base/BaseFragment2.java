/*
 * Fragment base that makes its presenter in onCreate from instantiatePresenter, calls
 * onViewCreated on it, and calls onViewDestroyed in onDestroy. The cast to P is unchecked, so a
 * presenter of the wrong type fails only where a subclass uses it as P.
 */
package com.alrilix.sbgerpapplication.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** An embedded screen fragment with a presenter made in onCreate and a progress dialog. */
public abstract class BaseFragment2<P extends BasePresenter> extends Fragment {

    public static final int CLASS_INIT = 0;

    public P presenter;
    public ProgressDialog mProgressDialog;

    public P getPresenter() {
        return presenter;
    }

    public abstract BasePresenter instantiatePresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) instantiatePresenter();
        presenter.onViewCreated();
        mProgressDialog = new ProgressDialog(getContext());
    }

    @Override
    public void onDestroy() {
        presenter.onViewDestroyed();
        super.onDestroy();
    }
}
