/*
 * Lists the futures companies of one region and saves the tapped company as the spinner choice in
 * ServerIpSelector.appPrefs. The region comes from the "lid" extra put by AgencyLocationActivity,
 * and ContractCache resolves it to a location whose company list backs both the adapter and the
 * click handler. On a tap the company is appended to the "spinComponyNames" preference when new,
 * its index is saved as "spinComponySelected", and the screen finishes. That finish reaches
 * AgencyLocationActivity's request-code-2 handler.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.support.lifecycle.ActivityGuard;
import com.dorrazo.bamboo.support.util.BitmapLoader;
import com.dorrazo.bamboo.bizlogic.data.CompanyItem;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.List;

public class AgencySelectionActivity extends BaseListActivity {

    /**
     * Same list object given to the adapter, so a click position indexes it directly; entries are
     * cast to CompanyItem.
     */
    private List			companyLst			= null;

    private RelativeLayout	layoutTop			= null;

    private Button			btn_title_left		= null;

    // 选择期货公司
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityGuard.register(this);
        BambooTradingService.currentContext = this;
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_agency_select);

        TextView titleTextView = (TextView) this.findViewById(R.id.act_title);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setText("请选择期货公司");

        layoutTop = (RelativeLayout) this.findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);

        ImageView titleBGImage = (ImageView) layoutTop.findViewById(R.id.bg_image);
        titleBGImage.setImageBitmap(BitmapLoader.loadBitmap(this, R.drawable.title_bg));

        btn_title_left = (Button) this.findViewById(R.id.act_title_left_btn);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setTextColor(Color.WHITE);
        btn_title_left.setOnClickListener(new LoginBackClickListener(this));
        btn_title_left.setText("返回登录");

        Intent intent = getIntent();
        // If the extra is absent getStringExtra returns null, and that null is passed on to
        // ContractCache.getLocation as it is.
        String lid = intent.getStringExtra("lid");
        companyLst = ContractCache.getLocation(this, lid).getCompanyList();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, companyLst);
        setListAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityGuard.unregister();
    }

    // 屏蔽搜索键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 点击期货公司后结束两个activity返回到登录界面
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // appPrefs is a static SharedPreferences read as it stands; it must already be set by the
        // time a row is tapped.
        SharedPreferences preferences = ServerIpSelector.appPrefs;
        SharedPreferences.Editor editor = preferences.edit();
        // The position indexes companyLst because the same list backs the adapter.
        CompanyItem company = (CompanyItem) this.companyLst.get(position);

        // The company is appended only if its name is not already in getSpinnerCompanyNames(0), so a
        // repeated choice does not add a second entry.
        if (!TradeUtils.getSpinnerCompanyNames(0).contains(company.getName()))
            // 没有该公司
        {
            // Stored as one comma-separated run of name,id pairs: with nothing saved, name A with
            // id 7 gives "A,7", and a later pick of B with id 9 gives "A,7,B,9".
            String spinText = preferences.getString("spinComponyNames", "");
            spinText = spinText.equals("") ? String.valueOf(company.getName()) + "," + company.getId() : spinText + ","
                    + String.valueOf(company.getName()) + "," + company.getId();
            editor.putString("spinComponyNames", spinText);
            editor.commit();
        }
        // The stored selection is the name's position in getSpinnerCompanyNames(0), not its position in
        // companyLst.
        editor.putInt("spinComponySelected", TradeUtils.getSpinnerCompanyNames(0).indexOf(company.getName()));
        // This second commit persists spinComponySelected; List.indexOf above yields -1 when the
        // name is not found, and that -1 is what gets stored.
        editor.commit();
        // No setResult is called, so the caller receives RESULT_CANCELED; AgencyLocationActivity
        // checks only the request code, so it finishes as well.
        this.finish();

    }
}
