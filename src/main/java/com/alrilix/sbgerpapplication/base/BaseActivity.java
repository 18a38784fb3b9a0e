/*
 * Activity base that ties a presenter to the activity's lifetime: onCreate builds it through
 * createPresenter and calls onViewCreated, and onDestroy calls onViewDestroyed before the activity
 * itself is torn down.
 */
package com.alrilix.sbgerpapplication.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** An activity with a presenter made in onCreate and a progress dialog for its loading state. */
public abstract class BaseActivity extends AppCompatActivity {

    public BasePresenter presenter;
    public ProgressDialog loadingDialog;
    public ProgressDialog progressDialog;

    public BasePresenter getPresenter() {
        return presenter;
    }

    protected abstract BasePresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.onViewCreated();
        loadingDialog = new ProgressDialog(this);
        // Both dialog fields hold one ProgressDialog, so either name shows or hides the same
        // dialog.
        progressDialog = loadingDialog;
    }

    @Override
    protected void onDestroy() {
        presenter.onViewDestroyed();
        super.onDestroy();
    }
}
