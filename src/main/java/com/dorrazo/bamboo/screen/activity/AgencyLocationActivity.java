/*
 * Shows the regions from ContractCache as a list. Tapping a region opens AgencySelectionActivity
 * for it with request code 2. When that child finishes, onActivityResult sees code 2 and closes
 * this screen too, so picking a company leaves neither list open. The same locationLst object
 * backs the adapter and the click handler, so a click position indexes straight into it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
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
import app.serverip.ContractCache;
import com.dorrazo.bamboo.bizlogic.data.LocationItem;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.List;

public class AgencyLocationActivity extends BaseListActivity {

    /**
     * Holds whatever ContractCache.getLocationList returns; onListItemClick casts each entry to
     * LocationItem.
     */
    private List			locationLst			= null;

    private RelativeLayout	layoutTop			= null;

    private Button			btn_title_left		= null;

    // 从期货公司选择界面返回后关闭本界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the one used for the company list, is handled; resultCode and data
        // are ignored, so the screen closes whether or not the child set a result.
        switch (requestCode) {
        case 2:
            try {
                this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityGuard.register(this);
        BambooTradingService.currentContext = this;
        // requestWindowFeature must run before setContentView, or the window already has its decor
        // and the call throws; BaseListActivity.onCreate requests one too, so it runs first.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_agency_location_select);
        this.locationLst = ContractCache.getLocationList(this);
        // ArrayAdapter with simple_list_item_1 shows each item's toString() in a single-text row.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, locationLst);

        TextView titleTextView = (TextView) this.findViewById(R.id.act_title);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setText("请选择期货公司总部所在地区");

        layoutTop = (RelativeLayout) this.findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);

        ImageView titleBGImage = (ImageView) layoutTop.findViewById(R.id.bg_image);
        titleBGImage.setImageBitmap(BitmapLoader.loadBitmap(this, R.drawable.title_bg));

        btn_title_left = (Button) this.findViewById(R.id.act_title_left_btn);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setTextColor(Color.WHITE);
        btn_title_left.setText(" 返回  ");
        btn_title_left.setOnClickListener(new BackClickListener(this));

        this.setListAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityGuard.unregister();
    }

    // 屏蔽搜索键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the search key so no default search handling runs; every other
        // key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 在地区的list点击后跳转到期货公司的list界面
    @Override
    protected void onListItemClick(ListView listviews, View v, int position, long id) {
        // The position matches the index in locationLst because that list backs the adapter; the
        // id travels as the "lid" extra that AgencySelectionActivity reads back.
        String lid = ((LocationItem) locationLst.get(position)).getId();
        Intent intent = new Intent(this, AgencySelectionActivity.class);
        intent.putExtra("lid", lid);
        // Request code 2 is the value onActivityResult checks before finishing this screen.
        startActivityForResult(intent, 2);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims currentContext when returning from the company list, which set it to itself in
        // its own onCreate.
        BambooTradingService.currentContext = this;

    }

}
