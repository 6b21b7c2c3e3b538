/*
 * Base for fragments built from a FunctionInfo. createFragment instantiates the class named in it
 * by reflection and stores the FunctionInfo in the arguments under "KEY_FUN_INFO"; onCreate reads
 * it back and onCreateView inflates its layoutId. A hosting context that implements
 * FragmentListener is captured in onAttach and released in onDetach. That listener is told when a
 * fragment is created or shown again, and notifyFragmentInteraction forwards actions to it.
 * Because onAttach runs before onCreate in the fragment lifecycle, the listener is already set
 * when onCreate reports the selection.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.draw.util.common.AppUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * This stays null until onCreate reads the arguments. onCreateView dereferences it, so a
     * fragment created without "KEY_FUN_INFO" fails there.
     */
    public FunctionInfo functionInfo = null;
    public FragmentListener fragmentListener;
    public View rootView = null;

    public interface FragmentListener {
        void onFragmentInteraction(FunctionInfo functionInfo, FunAction funAction,
                                   FunctionInfo functionInfo2, ActionParams actionParams);
        void onSelectedFragment(BaseFragment baseFragment);
    }

    public enum FunAction {
        ACTION_EXIT,
        ACTION_BACK,
        ACTION_OPEN,
        ACTION_OPEN_ADDTOSTACK,
        ACTION_INFO_TOFRAGMENT
    }

    public static class ActionParams {
    }

    public abstract boolean isReady();

    /** 返回键：子页面消费时返回 true（各页的 isReady） */
    public boolean handleBackPressed() {
        return isReady();
    }

    /**
     * Returns null when funcInfo is null or the class cannot be loaded, instantiated or cast;
     * reflection failures are printed and swallowed. The named class must be a Fragment with a
     * public no-argument constructor.
     */
    public static Fragment createFragment(FunctionInfo funcInfo) {
        Fragment f = null;
        try {
            Bundle b = new Bundle();
            if (funcInfo == null) {
                return null;
            }
            b.putParcelable("KEY_FUN_INFO", funcInfo);
            f = (Fragment) Class.forName(funcInfo.className).newInstance();
            f.setArguments(b);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // The log line is written even when creation failed, so it also appears for a null result.
        AppUtils.logBooleanConcat(AppUtils.newStringBuilder("创建Fragment ID = ").append(funcInfo.id).append("  bundle == null ? "), funcInfo.bundle == null, "Other", "Other");
        return f;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not a FragmentListener only gets a short toast. The fragment still
        // runs but never notifies anyone.
        if (context instanceof FragmentListener) {
            this.fragmentListener = (FragmentListener) context;
        } else {
            Toast.makeText(getActivity(), "注意未初始化Fragment监听器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            this.functionInfo = (FunctionInfo) getArguments().getParcelable("KEY_FUN_INFO");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.fragmentListener != null) {
            this.fragmentListener.onSelectedFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(this.functionInfo.layoutId, viewGroup, false);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white. Being clickable, the root view takes
        // touches itself, so they do not reach views beneath it in the container.
        this.rootView.setBackgroundColor(-1);
        this.rootView.setClickable(true);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is cleared, notifyFragmentInteraction and the selection callbacks do nothing
        // for a detached host.
        this.fragmentListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only becoming visible again triggers onSelectedFragment, which matches the call made in
        // onCreate.
        if (!hidden && this.fragmentListener != null) {
            this.fragmentListener.onSelectedFragment(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }

    /**
     * Sends this fragment's own functionInfo ahead of the given one, so the listener can tell
     * which fragment raised the action.
     */
    public void notifyFragmentInteraction(FunAction funAction, FunctionInfo functionInfo, ActionParams actionParams) {
        if (this.fragmentListener != null) {
            this.fragmentListener.onFragmentInteraction(this.functionInfo, funAction, functionInfo, actionParams);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
