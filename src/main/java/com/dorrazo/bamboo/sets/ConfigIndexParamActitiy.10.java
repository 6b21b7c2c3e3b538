package com.dorrazo.bamboo.sets;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.CommonUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.ContractSelectPopup;
import com.dorrazo.bamboo.screen.common.InputUseTextView;

public class ConfigIndexParamActitiy extends BaseActivity {

    ContractSelectPopup inputPopup;
    LinearLayout contentLayout;
    View anchorView;
    InputUseTextView inputTextView;
    LinearLayout.LayoutParams containerParams;
    private View paramRow2;
    private ListView indexListView;

    String[] indexNames;
    String code = "E5";
    int selectedIndex = 0;  //选中的指标下标

    // Creates the input popup on first use and shows it for the given view
    static void showInputPopup(ConfigIndexParamActitiy activity, int inputType, View view,
                               ContractSelectPopup.OnInputListener listener) {
        activity.anchorView = view;
        // The popup is created once and reused. The inputType given to the constructor comes only
        // from the first call, and later calls pass theirs only to show().
        if (activity.inputPopup == null) {
            View inputView = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
            activity.inputPopup = new ContractSelectPopup(null, activity, inputView,
                    CommonUtils.screenWidth, -1, -1, inputType);
            activity.inputPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                    .getColor(R.color.color_dark_646363)));
            activity.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
        }
        activity.inputPopup.setKeyboardContainer(activity.contentLayout, 0, null);
        // 80 equals Gravity.BOTTOM.
        activity.inputPopup.show(inputType, activity.findViewById(R.id.act_configindex_frame), 80, view,
                activity.collectionData(), listener, null, 0, -100000, null, null);
    }

    public class IndexParamAdapter extends BaseAdapter{
        private int selectedBackColor;
        private int selectedTextColor;
        private int itemBackgroundRes;
        private int itemTextColor;
        private int emptyBackColor;

        public IndexParamAdapter(){
            // Theme 1 is also the default when no theme is stored. Any other value uses the light
            // colors.
            int theme = ThemePrefs.getIntValue("theme", 1);
            if (theme == 1){
                selectedBackColor = getResources().getColor(R.color.color_orange);
                selectedTextColor = getResources().getColor(R.color.color_white_f0f0f0);
                itemBackgroundRes = R.drawable.selector_list_item_location;
                itemTextColor = getResources().getColor(R.color.agency_list_text);
                emptyBackColor = getResources().getColor(R.color.color_dark_202020);
            }else {
                selectedBackColor = getResources().getColor(R.color.color_orange_fc7f4d);
                selectedTextColor = getResources().getColor(R.color.color_dark_414141);
                itemBackgroundRes = R.drawable.selector_list_item_location_light;
                itemTextColor = getResources().getColor(R.color.color_dark_414141);
                emptyBackColor = getResources().getColor(R.color.color_dark_bebebe);
            }
        }

        @Override
        public int getCount() {
            return indexNames.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the entry text.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Rows whose first comma field is "0" are blank placeholders and get type 0; every
            // other row gets type 1. This must stay within getViewTypeCount(), so a recycled
            // convertView always comes from the same layout.
            if(indexNames[position].split(",")[0].equals("0")) {
                return 0;
            }else {
                return 1;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions 0 and 1 always inflate a new view, even when a recycled one is passed in.
            if(convertView==null||position==0||position==1) {
                if(indexNames[position].split(",")[0].equals("0")) {
                    convertView = getLayoutInflater()
                            .inflate(R.layout.list_item_location_null, null);
                }else {
                    convertView = getLayoutInflater()
                            .inflate(R.layout.list_item_location, null);
                }
            }
            // Both item layouts must have a TextView as their root view, or this cast fails.
            TextView textView = (TextView)convertView;
            if(position == selectedIndex){
                textView.setBackgroundColor(selectedBackColor);
                textView.setTextColor(selectedTextColor);
                // The selected row shows field 2 even if it is a placeholder, so every entry needs
                // at least three comma fields, for example "1,x,Name".
                textView.setText(indexNames[position].split(",")[2]);
            }else {
                if(indexNames[position].split(",")[0].equals("1")) {
                    textView.setBackgroundResource(itemBackgroundRes);
                    textView.setTextColor(itemTextColor);
                    textView.setText(indexNames[position].split(",")[2]);
                }else {
                    // Clear the text because a recycled view may still show an earlier label. The
                    // text color is left as it was.
                    textView.setBackgroundColor(emptyBackColor);
                    textView.setText("");
                }
            }
            return convertView;
        }
    }
}
