/*
 * Base fragment that builds fragments by reflection with their arguments attached, and caches
 * those arguments in args when onCreate runs.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.fragment;

import android.app.Fragment;
import android.os.Bundle;

public class BaseFragment2 extends Fragment {


  protected Bundle args;

  @SuppressWarnings("unchecked")
  public static <T extends Fragment>T createFragment(Class clz,Bundle args){
    Fragment fragment = null;
    try {
      fragment = (Fragment) clz.newInstance();
    } catch (Fragment.InstantiationException e) {
      throw e;
    } catch (IllegalAccessException e) {
      throw new Fragment.InstantiationException("Unable to instantiate fragment " + clz, e);
    } catch (java.lang.InstantiationException e) {
      throw new Fragment.InstantiationException("Unable to instantiate fragment " + clz, e);
    }
    fragment.setArguments(args);
    return (T) fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    args = getArguments();

  }
}
