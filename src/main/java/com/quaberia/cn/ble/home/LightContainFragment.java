/*
 * Hosts a container fragment whose content area first shows a HomePageFragment and can later swap
 * it for a LightManagerFragment. initData calls changeFragment(0), which hides any child already
 * created and then either adds the home page or shows it again. The home page receives a
 * JumpToNext object. Its jump method replaces the content with a new LightManagerFragment built
 * from the given bundle and records the change on the back stack.
 */
package com.quaberia.cn.ble.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseFragment;

public class LightContainFragment extends BaseFragment {

  /**
   * Created on the first changeFragment(0) and reused after that, so the home page keeps its state
   * while hidden.
   */
  private HomePageFragment homePageFragment;
  private LightManagerFragment lightManagerFragment;

  @Override protected int getFragmentLayoutRes() {
    return R.layout.fragment_light_contain;
  }

  @Override protected void initViews(View view) {

  }


  @Override protected void initData() {
    changeFragment(0);
  }

  public static LightContainFragment newInstance() {
    Bundle args = new Bundle();
    LightContainFragment fragment = new LightContainFragment();
    fragment.setArguments(args);
    return fragment;
  }


  private void changeFragment(int position) {
    // Any child already added is hidden first, so at most one is visible after the commit.
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    if (homePageFragment != null) {
      transaction.hide(homePageFragment);
    }
    if (lightManagerFragment != null) {
      transaction.hide(lightManagerFragment);
    }
    switch (position) {
      case 0:
        if (homePageFragment == null) {
          homePageFragment = HomePageFragment.newInstance(new JumpToNext());
          transaction.add(R.id.live_fragment_content, homePageFragment,
              homePageFragment.getClass().getSimpleName());
        } else {
          transaction.show(homePageFragment);
        }
        break;
      default:
        break;
    }
    transaction.commit();
  }


  /**
   * As an inner class it carries this container, so the home page can open the manager screen
   * without holding a reference to it.
   */
  public class JumpToNext {
    public void jump(Bundle bundle) {
      jumpToLightMgr(bundle);
    }
  }


  public void jumpToLightMgr(Bundle bundle) {
    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    Fragment lightManagerFragment = LightManagerFragment.newInstance(bundle);
    lightManagerFragment.setTargetFragment(homePageFragment, 0);

    transaction.replace(R.id.live_fragment_content, lightManagerFragment,
        lightManagerFragment.getClass().getSimpleName());
    // Putting the replace on the back stack lets LightManagerFragment.backLight pop it and bring
    // the replaced content back.
    transaction.addToBackStack(null);
    transaction.commit();
  }
}
