package com.quaberia.cn.ble.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates the fragment's layout, binds its views, then runs initViews and initData each time the
 * view is created.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        initData();
        return view;
    }

    protected abstract int getFragmentLayoutRes();

    protected abstract void initViews(View view);

    protected abstract void initData();

    /**
     * A null bundle starts the activity without extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
