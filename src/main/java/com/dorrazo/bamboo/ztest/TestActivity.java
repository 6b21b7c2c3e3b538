/*
 * Test screen that shows one fragment at a time in fragment_testcontent: a test list, an
 * update-file view or a config view. onCreate adds the list fragment, the show methods swap
 * fragments, and the back key returns to the list or, from the list, closes the activity. A static
 * instance gives other code access to the live activity, and onResume records it as the trading
 * service's current context.
 */
package com.dorrazo.bamboo.ztest;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.ztest.settings.ConfigFragment;
import com.dorrazo.bamboo.ztest.settings.TestListFragment;
import com.dorrazo.bamboo.ztest.settings.UpdateFileFragment;

public class TestActivity extends BaseActivity {

	private FragmentManager fm;
	private FragmentTransaction tx;
	
	private TestListFragment mainFragment;
	private UpdateFileFragment detailFragment;
	private ConfigFragment configFragment;
	
	/**
	 * Set in onCreate and never cleared in this class, so it can still point to a finished
	 * activity.
	 */
	private static TestActivity instance;
	
	public static String configIpTag = "ConfigIP,";
	
	public static TestActivity getInstance() {
		return instance;
	}
	public void showConfigFragment(){
		fm = getFragmentManager();
		tx = fm.beginTransaction();
		configFragment = new ConfigFragment();
		tx.replace(R.id.fragment_testcontent, configFragment);
		// commitAllowingStateLoss lets the swap happen even after state has been saved; the cost
		// is that this change can be lost on restore.
		tx.commitAllowingStateLoss();
	}
	
	public void showMainFragment() {	
		fm = getFragmentManager();
		tx = fm.beginTransaction();
		// The list fragment is reused once created, while the detail and config fragments are
		// rebuilt on every call.
		if (mainFragment == null) {
			mainFragment = new TestListFragment();
		}
		tx.replace(R.id.fragment_testcontent, mainFragment);
		tx.commitAllowingStateLoss();
		animationActivityGoBack();
	}
	
	public void showDetailFragment() {
		fm = getFragmentManager();
		tx = fm.beginTransaction();
		detailFragment = new UpdateFileFragment();
		tx.replace(R.id.fragment_testcontent, detailFragment);
		tx.commitAllowingStateLoss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
        
        setContentView(R.layout.act_test);
        mainFragment = new TestListFragment();
        fm = getFragmentManager();
        tx = fm.beginTransaction();
        mainFragment = new TestListFragment();
        tx.add(R.id.fragment_testcontent, mainFragment);
        tx.commitAllowingStateLoss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// fm is always assigned in onCreate, so it is set by the time a key arrives.
			Fragment curFragment = fm.findFragmentById(R.id.fragment_testcontent);
			if (curFragment instanceof TestListFragment) {
				finishImpl();
				animationActivityGoBack();
			}else {
				showMainFragment();
			}
			// Back is always consumed here; every other key falls through to the superclass.
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume makes this activity the context that service-driven dialogs and navigation
		// use.
		BambooTradingService.currentContext = this;
	}
}
