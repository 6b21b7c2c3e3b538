/*
 * Lets the user pick a chart indicator from a list, edit up to eight numeric parameters for it,
 * and save them. Choosing a row calls initViews, which resets the eight input fields and
 * dispatches on the indicator name to one init*Layout method. That method shows the needed rows
 * and fills labels and current values from AppConstants. It also sets the shared cur_index_data
 * range table and the cur_save_key preference key. The confirm button runs saveValues, which joins
 * the visible fields, checks them against cur_index_data and requires integers. It then commits
 * the string under cur_save_key and copies the numbers back into AppConstants. The reset button
 * clears the stored key and writes fixed defaults into the fields.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.dialog.ConfirmDialog;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputListener;
import com.dorrazo.bamboo.screen.common.InputMethodPopup;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * All view and state fields are declared at the bottom of the class; the listener fields there are
 * built by field initializers, so they already exist when onCreate registers them.
 */
public class ConfigIndexParamActitiy extends BaseActivity {

	/**
	 * Tag written to the operation log on creation, and again with an "_HB" suffix when the
	 * hardware back key is handled in onKeyDown.
	 */
	String ACTIVITY_FLAG = "E5";
	private CustomButtonWithAnimationBg btn_title_left;
	private View layoutTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// LogUtil is initialised and the entry logged before super.onCreate;
		// LogUtil.displayMetrics is read further down to size the back button padding.
		LogUtil.init();
		// 记录用户操作日志
		LogUtil
				.log(LogConstants.MODULE, LogConstants.EVENT,
						ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// 防止崩溃后重启软件
		if (!isRestar()) {
			CrashHandler.register(this);
			// Static reference to the foreground screen; onResume sets it again whenever this
			// screen comes back to the front.
			BambooTradingService.currentContext =this;
			setContentView(R.layout.act_select_modify_index);
			//切换主题
			ThemeApplier.apply(this);
			
			TextView title = (TextView) findViewById(R.id.act_title);
			title.setText(R.string.setIndexModifyTitle);
			// The shared title bar is made visible here, and its left button is wired below as a
			// back button.
			layoutTop = findViewById(R.id.title);
			layoutTop.setVisibility(View.VISIBLE);
			btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
			// Converts 10 density-independent units to pixels and truncates; with density 2.0 this
			// gives 20, with 1.5 it gives 15. The value is used for all four paddings of the back
			// icon.
			int space = (int) (10 * LogUtil.displayMetrics.density);
			btn_title_left.setIconWithPadding(R.drawable.ic_back, space, space, space, space, new BackClickListener());
			// The "theme" preference defaults to 1; any other value swaps in the light back icon
			// and the orange colour.
			if (ThemePreference.getInt("theme", 1) != 1) {
				btn_title_left.setIcon(R.drawable.ic_back_light);
				btn_title_left.setColor(R.color.color_orange_fc7f4d);
			}

			// These resource arrays replace the built-in label defaults declared at the bottom.
			// They must be loaded before initViews runs, because every init*Layout indexes into
			// them. Each array needs at least as many entries as its layout shows rows; the MA
			// array, for example, is read at indexes 0 to 7.
			ma_labels=getResources().getStringArray(R.array.setting_index_label_ma);
			expma_labels=getResources().getStringArray(R.array.setting_index_label_expma);
			sar_labels=getResources().getStringArray(R.array.setting_index_label_sar);
			boll_labels=getResources().getStringArray(R.array.setting_index_label_boll);
			macd_labels=getResources().getStringArray(R.array.setting_index_label_macd);
			kdj_labels=getResources().getStringArray(R.array.setting_index_label_kdj);
			rsi_labels=getResources().getStringArray(R.array.setting_index_label_rsi);
			wr_labels=getResources().getStringArray(R.array.setting_index_label_wr);
			bias_labels=getResources().getStringArray(R.array.setting_index_label_bias);
			atr_labels=getResources().getStringArray(R.array.setting_index_label_atr);
			dmi_labels=getResources().getStringArray(R.array.setting_index_label_dmi);
			cci_labels=getResources().getStringArray(R.array.setting_index_label_cci);
			psy_labels=getResources().getStringArray(R.array.setting_index_label_psy);
			roc_labels=getResources().getStringArray(R.array.setting_index_label_roc);
			mtm_labels=getResources().getStringArray(R.array.setting_index_label_mtm);
			kd_labels=getResources().getStringArray(R.array.setting_index_label_kd);
			slowkd_labels=getResources().getStringArray(R.array.setting_index_label_slowkd);
			cr_labels=getResources().getStringArray(R.array.setting_index_label_cr);
			mv_labels=getResources().getStringArray(R.array.setting_index_label_mv);
			hcl_labels=getResources().getStringArray(R.array.setting_index_label_hcl);
			ddi_labels=getResources().getStringArray(R.array.setting_index_label_ddi);
			bbi_labels=getResources().getStringArray(R.array.setting_index_label_bbi);
			dma_labels=getResources().getStringArray(R.array.setting_index_label_dma);
			dkx_labels=getResources().getStringArray(R.array.setting_index_label_dkx);
			mike_labels=getResources().getStringArray(R.array.setting_index_label_mike);
			pubu_labels=getResources().getStringArray(R.array.setting_index_label_pubu);
			ema2_labels=getResources().getStringArray(R.array.setting_index_label_ema2);
			sma_labels=getResources().getStringArray(R.array.setting_index_label_sma);
			adtm_labels=getResources().getStringArray(R.array.setting_index_label_adtm);
			vr_labels=getResources().getStringArray(R.array.setting_index_label_vr);
			bbiboll_labels=getResources().getStringArray(R.array.setting_index_label_bbiboll);
			arbr_labels=getResources().getStringArray(R.array.setting_index_label_arbr);
			srdm_labels=getResources().getStringArray(R.array.setting_index_label_srdm);

			// layoutParam is later the anchor passed to the input popup in showInputMethod.
			layoutParam = (LinearLayout) findViewById(R.id.param);
			paramLayout = (LinearLayout.LayoutParams) layoutParam.getLayoutParams();
			// The visibility of these eight row containers is the switch saveValues reads to
			// decide which fields belong to the current indicator.
			item1=findViewById(R.id.item_layout_1);
			item2=findViewById(R.id.item_layout_2);
			item3=findViewById(R.id.item_layout_3);
			item4=findViewById(R.id.item_layout_4);
			item5=findViewById(R.id.item_layout_5);
			item6=findViewById(R.id.item_layout_6);
			item7=findViewById(R.id.item_layout_7);
			item8=findViewById(R.id.item_layout_8);
			
			// Label text is reused by saveValues to name the failing parameter in its error
			// dialog.
			label1=(TextView) findViewById(R.id.label_1_x);
			label2=(TextView) findViewById(R.id.label_2_x);
			label3=(TextView) findViewById(R.id.label_3_x);
			label4=(TextView) findViewById(R.id.label_4_x);
			label5=(TextView) findViewById(R.id.label_5_x);
			label6=(TextView) findViewById(R.id.label_6_x);
			label7=(TextView) findViewById(R.id.label_7_x);
			label8=(TextView) findViewById(R.id.label_8_x);		
			
			// All eight fields share one listener, which opens the numeric popup for whichever
			// field was tapped.
			edt_1=(InputUseTextView) findViewById(R.id.edt_number_1);
			edt_1.setOnClickListener(inputEditOnClickListener);
			edt_2=(InputUseTextView) findViewById(R.id.edt_number_2);
			edt_2.setOnClickListener(inputEditOnClickListener);
			edt_3=(InputUseTextView) findViewById(R.id.edt_number_3);
			edt_3.setOnClickListener(inputEditOnClickListener);
			edt_4=(InputUseTextView) findViewById(R.id.edt_number_4);
			edt_4.setOnClickListener(inputEditOnClickListener);
			edt_5=(InputUseTextView) findViewById(R.id.edt_number_5);
			edt_5.setOnClickListener(inputEditOnClickListener);
			edt_6=(InputUseTextView) findViewById(R.id.edt_number_6);
			edt_6.setOnClickListener(inputEditOnClickListener);
			edt_7=(InputUseTextView) findViewById(R.id.edt_number_7);
			edt_7.setOnClickListener(inputEditOnClickListener);			
			edt_8=(InputUseTextView) findViewById(R.id.edt_number_8);
			edt_8.setOnClickListener(inputEditOnClickListener);			
			
			// Confirm runs saveValues and closes the screen on success; reset refills the current
			// indicator with its defaults.
			btn_sure=(Button) findViewById(R.id.btn_sure_modify);
			btn_sure.setOnClickListener(sureListener);
			btn_default=(Button) findViewById(R.id.btn_set_default);
			btn_default.setOnClickListener(setDefaultListener);		
			
			indexList=(ListView) findViewById(R.id.indexList);
			// Each entry is split on "," with part 0 shown as the description and part 1 used as
			// the indicator name; both initViews and the adapter read part 1, so every entry needs
			// at least one comma.
			indexNameList=getResources().getStringArray(R.array.setting_index_list);
	
			// The preference store is reloaded before the first layout is built.
			PreferenceStore.reload();// 重新载入preferencestore
			// On first creation currentIndexPosition is 0, so the first entry of the list is laid
			// out. This runs before the adapter is attached, which means the fields are already
			// filled when the list first draws.
			initViews(currentIndexPosition);
			indexList.setAdapter(new AdapterIndexList());
			indexList.setOnItemClickListener(onItemClickListener);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keeps the static service context pointing at this screen after it returns from another
		// one.
		BambooTradingService.currentContext =this;
	}	
	
	/**
	 * Rebuilds the parameter panel for list entry position. First every field is reset to the same
	 * numeric setup, then one init*Layout method lays out that indicator. Finally the rows covered
	 * by cur_index_data get a range title and range. The reset must come first: initSARLayout
	 * overrides fields 2 and 3 after it, and the next selection's reset undoes those overrides.
	 * Precondition: the name must match one of the branches, otherwise cur_index_data keeps its
	 * previous value, which is null on the very first call.
	 */
	final void initViews(final int position) {
		// Same base configuration for all eight fields: numeric, step 1, integer digits 0, decimal
		// digits 1, not required.
		edt_1.setNumeric(true);
		edt_1.setStep(1f);
		edt_1.setIntegerDigits(0);
		edt_1.setDecimalDigits(1);
		edt_1.setRequired(false);	
		
		edt_2.setNumeric(true);
		edt_2.setStep(1f);
		edt_2.setIntegerDigits(0);
		edt_2.setDecimalDigits(1);
		edt_2.setRequired(false);	
		
		edt_3.setNumeric(true);
		edt_3.setStep(1f);
		edt_3.setIntegerDigits(0);
		edt_3.setDecimalDigits(1);
		edt_3.setRequired(false);	
		
		edt_4.setNumeric(true);
		edt_4.setStep(1f);
		edt_4.setIntegerDigits(0);
		edt_4.setDecimalDigits(1);
		edt_4.setRequired(false);	
		
		edt_5.setNumeric(true);
		edt_5.setStep(1f);
		edt_5.setIntegerDigits(0);
		edt_5.setDecimalDigits(1);
		edt_5.setRequired(false);	
		
		edt_6.setNumeric(true);
		edt_6.setStep(1f);
		edt_6.setIntegerDigits(0);
		edt_6.setDecimalDigits(1);
		edt_6.setRequired(false);	
		
		edt_7.setNumeric(true);
		edt_7.setStep(1f);
		edt_7.setIntegerDigits(0);
		edt_7.setDecimalDigits(1);
		edt_7.setRequired(false);	
		
		edt_8.setNumeric(true);
		edt_8.setStep(1f);
		edt_8.setIntegerDigits(0);
		edt_8.setDecimalDigits(1);
		edt_8.setRequired(false);	
		
		// Part 1 of the list entry is the indicator name, such as "MACD", that picks the layout
		// below.
		String[] str=indexNameList[position].split(",");
		
		// The names are tested in three separate if chains (MA alone, EXPMA to BOLL, HCL onward).
		// Each name string is distinct, so at most one init method runs for any entry.
		if(str[1].equals("MA"))
		{
			initMALayout();
		}
		if(str[1].equals("EXPMA"))
		{
			initEXPMALayout();
		}
		else if(str[1].equals("SAR"))
		{
			initSARLayout();
		}
		else if(str[1].equals("BOLL"))
		{
			initBOLLLayout();
		}
		// This starts a new chain, so a name already handled above such as "SAR" is tested again
		// here; it matches none of these names and nothing more runs.
		if(str[1].equals("HCL"))
		{
			initHCLLayout();
		}
		else if(str[1].equals("MACD"))
		{
			initMACDLayout();
		}
		else if(str[1].equals("KDJ"))
		{
			initKDJLayout();
		}
		else if(str[1].equals("RSI"))
		{
			initRSILayout();
		}
		else if(str[1].equals("WR"))
		{
			initWRLayout();
		}
		else if(str[1].equals("BIAS"))
		{
			initBIASLayout();
		}
		else if(str[1].equals("ATR"))
		{
			initATRLayout();
		}
		else if(str[1].equals("DMI"))
		{
			initDMILayout();
		}
		else if(str[1].equals("CCI"))
		{
			initCCILayout();
		}
		else if(str[1].equals("PSY"))
		{
			initPSYLayout();
		}
		else if(str[1].equals("ROC"))
		{
			initROCLayout();
		}
		else if(str[1].equals("MTM"))
		{
			initMTMLayout();
		}
		else if(str[1].equals("KD"))
		{
			initKDLayout();
		}
		else if(str[1].equals("SLOWKD"))
		{
			initSLOWKDLayout();
		}
		else if(str[1].equals("CR"))
		{
			initCRLayout();
		}
		else if(str[1].equals("MV"))
		{
			initMVLayout();
		}
		else if(str[1].equals("DDI"))
		{
			initDDILayout();
		}
		else if(str[1].equals("BBI"))
		{
			initBBILayout();
		}
		else if(str[1].equals("DMA"))
		{
			initDMALayout();
		}
		else if(str[1].equals("DKX"))
		{
			initDKXLayout();
		}
		else if(str[1].equals("MIKE"))
		{
			initMIKELayout();
		}
		else if(str[1].equals("PUBU"))
		{
			initPUBULayout();
		}
		else if(str[1].equals("EMA2"))
		{
			initEMA2Layou();
		}
		else if(str[1].equals("VR"))
		{
			initVRLayou();
		}
		else if(str[1].equals("SMA"))
		{
			initSMALayou();
		}
		else if(str[1].equals("ADTM"))
		{
			initADTMLayou();
		}
		else if(str[1].equals("BBIBOLL"))
		{
			initBBIBOLLLayout();
		}
		else if(str[1].equals("ARBR"))
		{
			initARBRLayout();
		}
		else if(str[1].equals("SRDM"))
		{
			initSRDMLayout();
		}
			
		// Row i of cur_index_data drives field i: element 0 and element 1 are parsed as floats.
		// The local max receives element 0 and min receives element 1.
		if(cur_index_data.length>0){
			// Example: with the RSI range row {"2","9999999"}, element 1 equals "9999999", so the
			// title becomes "有效范围：大于等于2" (valid range: at least 2). With SAR's third row
			// {"10","100"} the title becomes "有效范围：10-100". This title replaces the label title
			// set by the init*Layout method.
			float max=Float.parseFloat(cur_index_data[0][0]);
			float min=Float.parseFloat(cur_index_data[0][1]);
			if("9999999".equals(cur_index_data[0][1])) {
				edt_1.setTitle("有效范围：大于等于"+cur_index_data[0][0]);
			}else {
				edt_1.setTitle("有效范围："+cur_index_data[0][0]+"-"+cur_index_data[0][1]);	
			}
			// Both parsed bounds are handed to the field, and apply() is called afterwards so the
			// new title and range take effect on the field.
			edt_1.setRange(min, max);
			edt_1.apply();
		}
		// Same steps for field 2, run only when the range table has at least two rows; rows past
		// the table length keep their previous title and range, but the layout method has already
		// hidden them.
		if(cur_index_data.length>=2){
			float max=Float.parseFloat(cur_index_data[1][0]);
			float min=Float.parseFloat(cur_index_data[1][1]);
			if("9999999".equals(cur_index_data[1][1])) {
				edt_2.setTitle("有效范围：大于等于"+cur_index_data[1][0]);
			}else {
				edt_2.setTitle("有效范围："+cur_index_data[1][0]+"-"+cur_index_data[1][1]);				
			}
			edt_2.setRange(min, max);
			edt_2.apply();
		}
		if(cur_index_data.length>=3){
			float max=Float.parseFloat(cur_index_data[2][0]);
			float min=Float.parseFloat(cur_index_data[2][1]);
			if("9999999".equals(cur_index_data[2][1])) {
				edt_3.setTitle("有效范围：大于等于"+cur_index_data[2][0]);
			}else {
				edt_3.setTitle("有效范围："+cur_index_data[2][0]+"-"+cur_index_data[2][1]);
			}
			edt_3.setRange(min, max);
			edt_3.apply();
		}
		if(cur_index_data.length>=4){
			float max=Float.parseFloat(cur_index_data[3][0]);
			float min=Float.parseFloat(cur_index_data[3][1]);
			if("9999999".equals(cur_index_data[3][1])) {
				edt_4.setTitle("有效范围：大于等于"+cur_index_data[3][0]);
			}else {
				edt_4.setTitle("有效范围："+cur_index_data[3][0]+"-"+cur_index_data[3][1]);
			}
			edt_4.setRange(min, max);
			edt_4.apply();
		}		
		if(cur_index_data.length>=5){
			float max=Float.parseFloat(cur_index_data[4][0]);
			float min=Float.parseFloat(cur_index_data[4][1]);
			if("9999999".equals(cur_index_data[4][1])) {
				edt_5.setTitle("有效范围：大于等于"+cur_index_data[4][0]);
			}else {
				edt_5.setTitle("有效范围："+cur_index_data[4][0]+"-"+cur_index_data[4][1]);
			}
			edt_5.setRange(min, max);
			edt_5.apply();
		}		
		if(cur_index_data.length>=6){
			float max=Float.parseFloat(cur_index_data[5][0]);
			float min=Float.parseFloat(cur_index_data[5][1]);
			if("9999999".equals(cur_index_data[5][1])) {
				edt_6.setTitle("有效范围：大于等于"+cur_index_data[5][0]);
			}else {
				edt_6.setTitle("有效范围："+cur_index_data[5][0]+"-"+cur_index_data[5][1]);
			}
			edt_6.setRange(min, max);
			edt_6.apply();
		}		
		if(cur_index_data.length>=7){
			float max=Float.parseFloat(cur_index_data[6][0]);
			float min=Float.parseFloat(cur_index_data[6][1]);
			if("9999999".equals(cur_index_data[6][1])) {
				edt_7.setTitle("有效范围：大于等于"+cur_index_data[6][0]);
			}else {
				edt_7.setTitle("有效范围："+cur_index_data[6][0]+"-"+cur_index_data[6][1]);	
			}
			edt_7.setRange(min, max);
			edt_7.apply();
		}		
		if(cur_index_data.length>=8){
			float max=Float.parseFloat(cur_index_data[7][0]);
			float min=Float.parseFloat(cur_index_data[7][1]);
			if("9999999".equals(cur_index_data[7][1])) {
				edt_8.setTitle("有效范围：大于等于"+cur_index_data[7][0]);
			}else {
				edt_8.setTitle("有效范围："+cur_index_data[7][0]+"-"+cur_index_data[7][1]);	
			}
			edt_8.setRange(min, max);
			edt_8.apply();
		}		
	}

	/**
	 * Shows two rows for BBIBOLL and loads its values from AppConstants. The range table requires
	 * at least 5 for the first value and at least 1 for the second. The stored string goes under
	 * "indexBBIBOLL".
	 */
	private void initBBIBOLLLayout() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);
		
		label1.setText(bbiboll_labels[0]);
		label2.setText(bbiboll_labels[1]);
		
		edt_1.setTitle(bbiboll_labels[0]);
		edt_2.setTitle(bbiboll_labels[1]);	

		cur_index_data=bbiboll_legal_data;
		edt_1.setText(""+AppConstants.bbibollParam1);
		edt_2.setText(""+AppConstants.bbibollParam2);
		cur_save_key="indexBBIBOLL";		
	} 

	/**
	 * Layout methods share one pattern: show the needed rows and hide the rest, copy label text
	 * into the labels and field titles, and point cur_index_data at the matching range table. They
	 * then write the current AppConstants values into the fields and set cur_save_key. The number
	 * of visible rows equals the number of rows in the range table chosen, which saveValues relies
	 * on when it indexes cur_index_data. MA uses all eight rows, each with lower bound 0.
	 */
	public void initMALayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.VISIBLE);
		item5.setVisibility(View.VISIBLE);
		item6.setVisibility(View.VISIBLE);
		item7.setVisibility(View.VISIBLE);		
		item8.setVisibility(View.VISIBLE);
		
		label1.setText(ma_labels[0]);
		label2.setText(ma_labels[1]);
		label3.setText(ma_labels[2]);
		label4.setText(ma_labels[3]);
		label5.setText(ma_labels[4]);
		label6.setText(ma_labels[5]);
		label7.setText(ma_labels[6]);
		label8.setText(ma_labels[7]);
		
		edt_1.setTitle(ma_labels[0]);
		edt_2.setTitle(ma_labels[1]);
		edt_3.setTitle(ma_labels[2]);
		edt_4.setTitle(ma_labels[3]);
		edt_5.setTitle(ma_labels[4]);
		edt_6.setTitle(ma_labels[5]);
		edt_7.setTitle(ma_labels[6]);
		edt_8.setTitle(ma_labels[7]);		
		
		cur_index_data=ma_legal_data;
		edt_1.setText(""+AppConstants.maParam1);
		edt_2.setText(""+AppConstants.maParam2);
		edt_3.setText(""+AppConstants.maParam3);
		edt_4.setText(""+AppConstants.maParam4);
		edt_5.setText(""+AppConstants.maParam5);
		edt_6.setText(""+AppConstants.maParam6);
		edt_7.setText(""+AppConstants.maParam7);
		edt_8.setText(""+AppConstants.maParam8);
		cur_save_key="indexMA";
	}
	
	/**
	 * Eight rows like MA; EXPMA values are checked against the same ma_legal_data table, but saved
	 * under its own key "indexEXPMA" and read from the expma fields of AppConstants.
	 */
	public void initEXPMALayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.VISIBLE);
		item5.setVisibility(View.VISIBLE);
		item6.setVisibility(View.VISIBLE);
		item7.setVisibility(View.VISIBLE);		
		item8.setVisibility(View.VISIBLE);
		
		label1.setText(expma_labels[0]);
		label2.setText(expma_labels[1]);
		label3.setText(expma_labels[2]);
		label4.setText(expma_labels[3]);
		label5.setText(expma_labels[4]);
		label6.setText(expma_labels[5]);
		label7.setText(expma_labels[6]);
		label8.setText(expma_labels[7]);
		
		edt_1.setTitle(expma_labels[0]);
		edt_2.setTitle(expma_labels[1]);
		edt_3.setTitle(expma_labels[2]);
		edt_4.setTitle(expma_labels[3]);
		edt_5.setTitle(expma_labels[4]);
		edt_6.setTitle(expma_labels[5]);
		edt_7.setTitle(expma_labels[6]);
		edt_8.setTitle(expma_labels[7]);		
		
		cur_index_data=ma_legal_data;
		edt_1.setText(""+AppConstants.expmaParam1);
		edt_2.setText(""+AppConstants.expmaParam2);
		edt_3.setText(""+AppConstants.expmaParam3);
		edt_4.setText(""+AppConstants.expmaParam4);
		edt_5.setText(""+AppConstants.expmaParam5);
		edt_6.setText(""+AppConstants.expmaParam6);
		edt_7.setText(""+AppConstants.expmaParam7);
		edt_8.setText(""+AppConstants.expmaParam8);
		cur_save_key="indexEXPMA";
	}
	
	/**
	 * Three rows for SAR, with range rows {1,9999999}, {1,20} and {10,100}. Fields 2 and 3 also
	 * get their own input settings after the values are filled.
	 */
	public void initSARLayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);
		
		label1.setText(sar_labels[0]);
		label2.setText(sar_labels[1]);
		label3.setText(sar_labels[2]);
		
		edt_1.setTitle(sar_labels[0]);
		edt_2.setTitle(sar_labels[1]);
		edt_3.setTitle(sar_labels[2]);

		cur_index_data=sar_legal_data;
		edt_1.setText(""+AppConstants.sarParam1);
		edt_2.setText(""+AppConstants.sarParam2);
		// These calls override the base settings applied in initViews for field 2 only; the next
		// initViews call resets them.
		edt_2.setStep(1f);
		edt_2.setIntegerDigits(1);
		edt_2.setDecimalDigits(1);
		edt_2.setRequired(true);
		
		edt_3.setText(""+AppConstants.sarParam3);
		// Field 3 gets step 10 and integer digits 10, and it is marked required like field 2; no
		// other layout marks a field required.
		edt_3.setStep(10f);
		edt_3.setIntegerDigits(10);
		edt_3.setDecimalDigits(1);
		edt_3.setRequired(true);
		cur_save_key="indexSAR";
	}	
	
	/**
	 * Three rows for BOLL; the first value must be at least 5, the other two at least 1.
	 */
	public void initBOLLLayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(boll_labels[0]);
		label2.setText(boll_labels[1]);
		label3.setText(boll_labels[2]);
		
		edt_1.setTitle(boll_labels[0]);
		edt_2.setTitle(boll_labels[1]);
		edt_3.setTitle(boll_labels[2]);
		
		cur_index_data=boll_legal_data;
		edt_1.setText(""+AppConstants.bollParam1);
		edt_2.setText(""+AppConstants.bollParam2);
		edt_3.setText(""+AppConstants.bollParam3);
		cur_save_key="indexBOLL";
	}
	/**
	 * HCL uses a single row with lower bound 1; rows 2 to 8 are hidden, so saveValues builds a
	 * string with one number.
	 */
	public void initHCLLayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.GONE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(hcl_labels[0]);
		edt_1.setTitle(hcl_labels[0]);
		
		cur_index_data=hcl_legal_data;
		edt_1.setText(""+AppConstants.hclParam1);
		cur_save_key="indexHCL";
	}	
	
	/**
	 * Three rows for MACD, each with lower bound 1; the reset defaults for these are 12, 26 and 9.
	 */
	public void initMACDLayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(macd_labels[0]);
		label2.setText(macd_labels[1]);
		label3.setText(macd_labels[2]);
		
		edt_1.setTitle(macd_labels[0]);
		edt_2.setTitle(macd_labels[1]);
		edt_3.setTitle(macd_labels[2]);
		
		cur_index_data=macd_legal_data;
		edt_1.setText(""+AppConstants.macdParam1);
		edt_2.setText(""+AppConstants.macdParam2);
		edt_3.setText(""+AppConstants.macdParam3);
		cur_save_key="indexMACD";
	}	
	
	/**
	 * Three rows for KDJ; the first value must be at least 1 and the other two at least 2.
	 */
	public void initKDJLayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(kdj_labels[0]);
		label2.setText(kdj_labels[1]);
		label3.setText(kdj_labels[2]);
		
		edt_1.setTitle(kdj_labels[0]);
		edt_2.setTitle(kdj_labels[1]);
		edt_3.setTitle(kdj_labels[2]);
		
		cur_index_data=kdj_legal_data;
		edt_1.setText(""+AppConstants.kdjParam1);
		edt_2.setText(""+AppConstants.kdjParam2);
		edt_3.setText(""+AppConstants.kdjParam3);
		cur_save_key="indexKDJ";
	}	
	
	/**
	 * Two rows for RSI, both with lower bound 2; for example 7 and 14 are saved as "7,14" under
	 * "indexRSI".
	 */
	public void initRSILayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(rsi_labels[0]);
		label2.setText(rsi_labels[1]);
		
		edt_1.setTitle(rsi_labels[0]);
		edt_2.setTitle(rsi_labels[1]);
		
		cur_index_data=rsi_legal_data;
		edt_1.setText(""+AppConstants.rsiParam1);
		edt_2.setText(""+AppConstants.rsiParam2);
		cur_save_key="indexRSI";
	}	
	
	
	/**
	 * One row for WR with lower bound 2. saveValues parses its whole stored string as one integer
	 * rather than splitting it.
	 */
	public void initWRLayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.GONE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(wr_labels[0]);
		edt_1.setTitle(wr_labels[0]);
		
		cur_index_data=wr_legal_data;
		edt_1.setText(""+AppConstants.wrParam);
		cur_save_key="indexWR";
	}	
	
	/**
	 * Three rows for BIAS, each with lower bound 1; reset defaults are 6, 12 and 24.
	 */
	public void initBIASLayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(bias_labels[0]);
		label2.setText(bias_labels[1]);
		label3.setText(bias_labels[2]);
		
		edt_1.setTitle(bias_labels[0]);
		edt_2.setTitle(bias_labels[1]);
		edt_3.setTitle(bias_labels[2]);
		
		cur_index_data=bias_legal_data;
		edt_1.setText(""+AppConstants.biasParam1);
		edt_2.setText(""+AppConstants.biasParam2);
		edt_3.setText(""+AppConstants.biasParam3);
		cur_save_key="indexBIAS";
	}	
	
	/**
	 * Two rows for DMI, each with lower bound 1.
	 */
	public void initDMILayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(dmi_labels[0]);
		label2.setText(dmi_labels[1]);
		
		edt_1.setTitle(dmi_labels[0]);
		edt_2.setTitle(dmi_labels[1]);
		
		cur_index_data=dmi_legal_data;
		edt_1.setText(""+AppConstants.dmiParam1);
		edt_2.setText(""+AppConstants.dmiParam2);
		cur_save_key="indexDMI";
	}	
	
	
	
	/**
	 * One row for ATR with lower bound 1.
	 */
	public void initATRLayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.GONE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(atr_labels[0]);
		edt_1.setTitle(atr_labels[0]);
		
		cur_index_data=atr_legal_data;
		edt_1.setText(""+AppConstants.atrParam1);
		cur_save_key="indexATR";
	}	
	/**
	 * One row for CCI with lower bound 1.
	 */
	public void initCCILayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.GONE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(cci_labels[0]);
		edt_1.setTitle(cci_labels[0]);
		
		cur_index_data=cci_legal_data;
		edt_1.setText(""+AppConstants.cciParam1);
		cur_save_key="indexCCI";
	}	
	
	/**
	 * Two rows for PSY, both with lower bound 2. cur_save_key is set before row 2 is filled, which
	 * is harmless because nothing reads the key until saveValues or setDefaultValue runs.
	 */
	public void initPSYLayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(psy_labels[0]);
		edt_1.setTitle(psy_labels[0]);
		
		cur_index_data=psy_legal_data;
		edt_1.setText(""+AppConstants.psyParam1);
		cur_save_key="indexPSY";	
		
		label2.setText(psy_labels[1]);
		edt_2.setTitle(psy_labels[1]);
		
		edt_2.setText(""+AppConstants.psyParam2);
	}	
	
	/**
	 * Two rows for ROC, each with lower bound 1.
	 */
	public void initROCLayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(roc_labels[0]);
		label2.setText(roc_labels[1]);
		
		edt_1.setTitle(roc_labels[0]);
		edt_2.setTitle(roc_labels[1]);
		
		cur_index_data=roc_legal_data;
		edt_1.setText(""+AppConstants.rocParam1);
		edt_2.setText(""+AppConstants.rocParam2);
		cur_save_key="indexROC";
	}		
	
	/**
	 * Two rows for MTM, each with lower bound 1; reset defaults are 6 and 6.
	 */
	public void initMTMLayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(mtm_labels[0]);
		label2.setText(mtm_labels[1]);
		
		edt_1.setTitle(mtm_labels[0]);
		edt_2.setTitle(mtm_labels[1]);
		
		cur_index_data=mtm_legal_data;
		edt_1.setText(""+AppConstants.mtmParam1);
		edt_2.setText(""+AppConstants.mtmParam2);
		cur_save_key="indexMTM";
	}		
		
	/**
	 * Three rows for KD, with lower bounds 1, 2 and 2 as in KDJ, but stored under "indexKD".
	 */
	public void initKDLayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(kd_labels[0]);
		label2.setText(kd_labels[1]);
		label3.setText(kd_labels[2]);
		
		edt_1.setTitle(kd_labels[0]);
		edt_2.setTitle(kd_labels[1]);
		edt_3.setTitle(kd_labels[2]);
		
		cur_index_data=kd_legal_data;
		edt_1.setText(""+AppConstants.kdParam1);
		edt_2.setText(""+AppConstants.kdParam2);
		edt_3.setText(""+AppConstants.kdParam3);
		cur_save_key="indexKD";
	}
	
	/**
	 * Four rows for SLOWKD, with lower bounds 1, 2, 2 and 1.
	 */
	public void initSLOWKDLayout() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.VISIBLE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(slowkd_labels[0]);
		label2.setText(slowkd_labels[1]);
		label3.setText(slowkd_labels[2]);		
		label4.setText(slowkd_labels[3]);		
		edt_1.setTitle(slowkd_labels[0]);
		edt_2.setTitle(slowkd_labels[1]);
		edt_3.setTitle(slowkd_labels[2]);
		edt_4.setTitle(slowkd_labels[3]);
		cur_index_data=slowkd_legal_data;
		edt_1.setText(""+AppConstants.slowkdParam1);
		edt_2.setText(""+AppConstants.slowkdParam2);
		edt_3.setText(""+AppConstants.slowkdParam3);
		edt_4.setText(""+AppConstants.slowkdParam4);
		cur_save_key="indexSLOWKD";
	}

	/**
	 * Four rows for CR; the first value must be at least 5 and the rest at least 1.
	 */
	public void initCRLayout() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.VISIBLE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(cr_labels[0]);
		label2.setText(cr_labels[1]);
		label3.setText(cr_labels[2]);		
		label4.setText(cr_labels[3]);		
		edt_1.setTitle(cr_labels[0]);
		edt_2.setTitle(cr_labels[1]);
		edt_3.setTitle(cr_labels[2]);
		edt_4.setTitle(cr_labels[3]);
		cur_index_data=cr_legal_data;
		edt_1.setText(""+AppConstants.crParam1);
		edt_2.setText(""+AppConstants.crParam2);
		edt_3.setText(""+AppConstants.crParam3);
		edt_4.setText(""+AppConstants.crParam4);
		cur_save_key="indexCR";
	}
	/**
	 * Two rows for MV, both with lower bound 0.
	 */
	public void initMVLayout() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(mv_labels[0]);
		label2.setText(mv_labels[1]);
		edt_1.setTitle(mv_labels[0]);
		edt_2.setTitle(mv_labels[1]);
		
		cur_index_data=mv_legal_data;
		edt_1.setText(""+AppConstants.mvParam1);
		edt_2.setText(""+AppConstants.mvParam2);
		cur_save_key="indexMV";
	}
	/**
	 * Four rows for DDI, each with lower bound 1.
	 */
	public void initDDILayout() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.VISIBLE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(ddi_labels[0]);
		label2.setText(ddi_labels[1]);
		label3.setText(ddi_labels[2]);		
		label4.setText(ddi_labels[3]);		
		edt_1.setTitle(ddi_labels[0]);
		edt_2.setTitle(ddi_labels[1]);
		edt_3.setTitle(ddi_labels[2]);
		edt_4.setTitle(ddi_labels[3]);
		cur_index_data=ddi_legal_data;
		edt_1.setText(""+AppConstants.ddiParam1);
		edt_2.setText(""+AppConstants.ddiParam2);
		edt_3.setText(""+AppConstants.ddiParam3);
		edt_4.setText(""+AppConstants.ddiParam4);
		cur_save_key="indexDDI";
	}
	
	/**
	 * One row for ARBR with lower bound 2.
	 */
	public void initARBRLayout() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.GONE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);
		
		label1.setText(arbr_labels[0]);
		edt_1.setTitle(arbr_labels[0]);
		
		cur_index_data=arbr_legal_data;
		edt_1.setText(""+AppConstants.arbrParam1);
		cur_save_key="indexARBR";
	}		
	
	/**
	 * One row for SRDM with lower bound 1.
	 */
	public void initSRDMLayout() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.GONE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);
		
		label1.setText(srdm_labels[0]);
		edt_1.setTitle(srdm_labels[0]);
		
		cur_index_data=srdm_legal_data;
		edt_1.setText(""+AppConstants.srdmParam1);
		cur_save_key="indexSRDM";
	}			
	
	/**
	 * Four rows for BBI, each with lower bound 1.
	 */
	public void initBBILayout() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.VISIBLE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);	
		
		label1.setText(bbi_labels[0]);
		label2.setText(bbi_labels[1]);
		label3.setText(bbi_labels[2]);	
		label4.setText(bbi_labels[3]);	
		edt_1.setTitle(bbi_labels[0]);
		edt_2.setTitle(bbi_labels[1]);
		edt_3.setTitle(bbi_labels[2]);
		edt_4.setTitle(bbi_labels[3]);
		cur_index_data=bbi_legal_data;
		edt_1.setText(""+AppConstants.bbiParam1);
		edt_2.setText(""+AppConstants.bbiParam2);
		edt_3.setText(""+AppConstants.bbiParam3);
		edt_4.setText(""+AppConstants.bbiParam4);
		cur_save_key="indexBBI";
	}		
	
	
	/**
	 * Three rows for DMA, with lower bounds 2, 10 and 2; a second value of 5 would be rejected
	 * with the "at least 10" message.
	 */
	public void initDMALayout() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);
		
		label1.setText(dma_labels[0]);
		label2.setText(dma_labels[1]);
		label3.setText(dma_labels[2]);
		
		edt_1.setTitle(dma_labels[0]);
		edt_2.setTitle(dma_labels[1]);
		edt_3.setTitle(dma_labels[2]);
		
		cur_index_data=dma_legal_data;
		edt_1.setText(""+AppConstants.dmaParam1);
		edt_2.setText(""+AppConstants.dmaParam2);
		edt_3.setText(""+AppConstants.dmaParam3);
		cur_save_key="indexDMA";
	}			
	
	
	/**
	 * One row for DKX with lower bound 1.
	 */
	public void initDKXLayout() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.GONE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);
		
		label1.setText(dkx_labels[0]);
		edt_1.setTitle(dkx_labels[0]);
		
		cur_index_data=dkx_legal_data;
		edt_1.setText(""+AppConstants.dkxParam1);
		cur_save_key="indexDKX";
	}		
	
	
	
	/**
	 * One row for MIKE with lower bound 1.
	 */
	public void initMIKELayout() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.GONE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);
		
		label1.setText(mike_labels[0]);
		edt_1.setTitle(mike_labels[0]);
		
		cur_index_data=mike_legal_data;
		edt_1.setText(""+AppConstants.mikeParam1);
		cur_save_key="indexMIKE";
	}	
	
	/**
	 * Eight rows for EMA2, each with lower bound 0, stored under "indexEMA2".
	 */
	public void initEMA2Layou() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.VISIBLE);
		item5.setVisibility(View.VISIBLE);
		item6.setVisibility(View.VISIBLE);
		item7.setVisibility(View.VISIBLE);		
		item8.setVisibility(View.VISIBLE);
		
		label1.setText(ema2_labels[0]);
		label2.setText(ema2_labels[1]);
		label3.setText(ema2_labels[2]);
		label4.setText(ema2_labels[3]);
		label5.setText(ema2_labels[4]);
		label6.setText(ema2_labels[5]);
		label7.setText(ema2_labels[6]);
		label8.setText(ema2_labels[7]);
		
		edt_1.setTitle(ema2_labels[0]);
		edt_2.setTitle(ema2_labels[1]);
		edt_3.setTitle(ema2_labels[2]);
		edt_4.setTitle(ema2_labels[3]);
		edt_5.setTitle(ema2_labels[4]);
		edt_6.setTitle(ema2_labels[5]);
		edt_7.setTitle(ema2_labels[6]);
		edt_8.setTitle(ema2_labels[7]);
		
		cur_index_data=ema2_legal_data;
		edt_1.setText(""+AppConstants.ema2Param1);
		edt_2.setText(""+AppConstants.ema2Param2);
		edt_3.setText(""+AppConstants.ema2Param3);
		
		edt_4.setText(""+AppConstants.ema2Param4);
		edt_5.setText(""+AppConstants.ema2Param5);
		edt_6.setText(""+AppConstants.ema2Param6);
		
		edt_7.setText(""+AppConstants.ema2Param7);
		edt_8.setText(""+AppConstants.ema2Param8);
		cur_save_key="indexEMA2";
	}	
	
	/**
	 * Eight rows for SMA, each with lower bound 0, stored under "indexSMA".
	 */
	public void initSMALayou() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.VISIBLE);
		item5.setVisibility(View.VISIBLE);
		item6.setVisibility(View.VISIBLE);
		item7.setVisibility(View.VISIBLE);		
		item8.setVisibility(View.VISIBLE);
		
		label1.setText(sma_labels[0]);
		label2.setText(sma_labels[1]);
		label3.setText(sma_labels[2]);
		label4.setText(sma_labels[3]);
		label5.setText(sma_labels[4]);
		label6.setText(sma_labels[5]);
		label7.setText(sma_labels[6]);
		label8.setText(sma_labels[7]);
		
		edt_1.setTitle(sma_labels[0]);
		edt_2.setTitle(sma_labels[1]);
		edt_3.setTitle(sma_labels[2]);
		edt_4.setTitle(sma_labels[3]);
		edt_5.setTitle(sma_labels[4]);
		edt_6.setTitle(sma_labels[5]);
		edt_7.setTitle(sma_labels[6]);
		edt_8.setTitle(sma_labels[7]);
		
		cur_index_data=sma_legal_data;
		edt_1.setText(""+AppConstants.smaParam1);
		edt_2.setText(""+AppConstants.smaParam2);
		edt_3.setText(""+AppConstants.smaParam3);
		
		edt_4.setText(""+AppConstants.smaParam4);
		edt_5.setText(""+AppConstants.smaParam5);
		edt_6.setText(""+AppConstants.smaParam6);
		
		edt_7.setText(""+AppConstants.smaParam7);
		edt_8.setText(""+AppConstants.smaParam8);
		cur_save_key="indexSMA";
	}
	
	/**
	 * Two rows for ADTM, each with lower bound 1; reset defaults are 23 and 8.
	 */
	public void initADTMLayou() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);
		
		label1.setText(adtm_labels[0]);
		label2.setText(adtm_labels[1]);
		
		edt_1.setTitle(adtm_labels[0]);
		edt_2.setTitle(adtm_labels[1]);
		
		cur_index_data=adtm_legal_data;
		edt_1.setText(""+AppConstants.adtmParam1);
		edt_2.setText(""+AppConstants.adtmParam2);
		cur_save_key="indexADTM";
	}
	
	/**
	 * One row for VR with lower bound 5.
	 */
	public void initVRLayou() {
		
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.GONE);
		item3.setVisibility(View.GONE);
		item4.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		item6.setVisibility(View.GONE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);
		
		label1.setText(vr_labels[0]);
		edt_1.setTitle(vr_labels[0]);
		
		cur_index_data=vr_legal_data;
		edt_1.setText(""+AppConstants.vrParam1);
		cur_save_key="indexVR";
	}
	
	
	/**
	 * Six rows for PUBU (rows 7 and 8 hidden), each with lower bound 0, stored under "indexPUBU".
	 */
	public void initPUBULayout() {
		item1.setVisibility(View.VISIBLE);
		item2.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.VISIBLE);
		item5.setVisibility(View.VISIBLE);
		item6.setVisibility(View.VISIBLE);
		item7.setVisibility(View.GONE);		
		item8.setVisibility(View.GONE);
		
		label1.setText(pubu_labels[0]);
		label2.setText(pubu_labels[1]);
		label3.setText(pubu_labels[2]);
		label4.setText(pubu_labels[3]);
		label5.setText(pubu_labels[4]);
		label6.setText(pubu_labels[5]);
		
		edt_1.setTitle(pubu_labels[0]);
		edt_2.setTitle(pubu_labels[1]);
		edt_3.setTitle(pubu_labels[2]);
		edt_4.setTitle(pubu_labels[3]);
		edt_5.setTitle(pubu_labels[4]);
		edt_6.setTitle(pubu_labels[5]);
		
		cur_index_data=pubu_legal_data;
		edt_1.setText(""+AppConstants.pubuParam1);
		edt_2.setText(""+AppConstants.pubuParam2);
		edt_3.setText(""+AppConstants.pubuParam3);
		
		edt_4.setText(""+AppConstants.pubuParam4);
		edt_5.setText(""+AppConstants.pubuParam5);
		edt_6.setText(""+AppConstants.pubuParam6);
		cur_save_key="indexPUBU";
	}		
	
	/**
	 * 保存指标参数设置
	 */
	final boolean saveValues() {
		// Returns true only when every visible field is filled, within range and an integer; the
		// string is committed and AppConstants updated in that case. Any exception inside the try,
		// such as an empty field or a parse failure, ends with false and nothing stored.
		boolean result=false;
		try {
			// Built by joining the texts of the visible fields with commas, in field order. Every
			// layout makes row 1 visible, so the string never starts with a comma; for MACD with
			// 12, 26 and 9 it becomes "12,26,9".
			String para="";
			
			// Hidden rows are skipped entirely. A visible row whose text is blank after trimming
			// throws here, so the caller only sees false and its generic dialog.
			if(item1.getVisibility()==View.VISIBLE) {
				if(!edt_1.getText().toString().trim().equals(""))
					para=edt_1.getText().toString();
				else
					throw new Exception();
			}
			
			if(item2.getVisibility()==View.VISIBLE)	{
				if(!edt_2.getText().toString().trim().equals(""))
					para=para+","+edt_2.getText().toString();
				else
					throw new Exception();
			}
			
			if(item3.getVisibility()==View.VISIBLE) {
				if(!edt_3.getText().toString().trim().equals(""))
					para=para+","+edt_3.getText().toString();
				else
					throw new Exception();
			}
			
			if(item4.getVisibility()==View.VISIBLE) {
				if(!edt_4.getText().toString().trim().equals(""))
					para=para+","+edt_4.getText().toString();
				else
					throw new Exception();
			}
			
			if(item5.getVisibility()==View.VISIBLE) {
				if(!edt_5.getText().toString().trim().equals(""))
					para=para+","+edt_5.getText().toString();
				else
					throw new Exception();
			}
			
			if(item6.getVisibility()==View.VISIBLE) {
				if(!edt_6.getText().toString().trim().equals(""))
					para=para+","+edt_6.getText().toString();
				else
					throw new Exception();
			}
			
			if(item7.getVisibility()==View.VISIBLE) {
				if(!edt_7.getText().toString().trim().equals(""))
					para=para+","+edt_7.getText().toString();
				else
					throw new Exception();
			}		
			
			if(item8.getVisibility()==View.VISIBLE) {
				if(!edt_8.getText().toString().trim().equals(""))
					para=para+","+edt_8.getText().toString();
				else
					throw new Exception();
			}
			
			// 检查合法性
			String [] v= para.split(",");
			// Each entry of v is checked against row i of cur_index_data; since visible rows match
			// the table length, v has one entry per table row.
			boolean legal=true;
			for(int i=0;i<v.length;i++) {
				// As in initViews, the local max holds element 0 and min holds element 1, so the
				// test below accepts values from element 0 up to element 1 inclusive.
				float max=Float.parseFloat(cur_index_data[i][0]);
				float min=Float.parseFloat(cur_index_data[i][1]);
				float temp=Float.parseFloat(v[i]);
				// Example with SAR row {"10","100"}: 50 passes (50<=100 and 50>=10), while 5 and
				// 150 fail and go to the dialog branch.
				if(temp<=min&&temp>=max)
					continue;
				else{
					String tv="";
					// Maps the failing position to its row label so the message names that
					// parameter.
					switch(i) {
					case 0:
						tv=label1.getText().toString();
						break;
					case 1:
						tv=label2.getText().toString();
						break;
					case 2:
						tv=label3.getText().toString();
						break;
					case 3:
						tv=label4.getText().toString();
						break;
					case 4:
						tv=label5.getText().toString();
						break;
					case 5:
						tv=label6.getText().toString();
						break;
					case 6:
						tv=label7.getText().toString();
						break;
					case 7:
						tv=label8.getText().toString();
						break;
					}
					// Colons are stripped from the label text before it is placed into the
					// message.
					tv=tv.replace(":", "");
					String temp1=cur_index_data[i][0];
					String temp2=v[i];
					String messageString = "";
					// The value above element 1 gets "输入参数过大" (input too large). The value below
					// element 0 gets "有效范围：大于等于" plus the lower bound. For SAR's third row, 150
					// gives the first message and 5 gives "...大于等于10".
					if (temp > min) {
						messageString = "输入参数过大";
					} else if (temp < max) {
						messageString = "有效范围：大于等于" + temp1;
					}
					// The dialog text reads like "<label>的值:5无效！" followed by the reason on a new
					// line.
					ConfirmDialog.show(this,
							getString(R.string.custom_dialog_commontitle), tv
							+ "的值:" + temp2 + "无效！\n"+messageString, 1,
							null).show();
					// Returning false here also makes SureClickListener show its own generic error
					// dialog after this one.
					return false;
				}
			}
			
			// Every part must also parse as an integer before anything is stored.
			for(int i=0;i<v.length;i++) {
				// A value such as "2.5" passes the float range check but throws here, so the
				// method returns false before anything is committed.
				Integer.parseInt(v[i]);
			}
			// 保存
			if(PreferenceStore.preferences!=null&&legal) {
				// The comma-joined string is written under the current indicator's key and
				// committed synchronously. When PreferenceStore.preferences is null this write is
				// skipped, but AppConstants below is still updated and true is returned.
				SharedPreferences.Editor dit = PreferenceStore.preferences.edit();
				dit.putString(cur_save_key, para);
				dit.commit();
			}
			// Copies the saved numbers into the matching AppConstants fields, chosen by
			// cur_save_key. Each line re-splits para and takes one index, for example
			// "5,10,20,40,60,0,0,0" puts 40 into maParam4.
			if(cur_save_key.equals("indexMA")){
				AppConstants.maParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.maParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.maParam3=Integer.parseInt(para.split(",")[2]);
				AppConstants.maParam4=Integer.parseInt(para.split(",")[3]);
				AppConstants.maParam5=Integer.parseInt(para.split(",")[4]);
				AppConstants.maParam6=Integer.parseInt(para.split(",")[5]);
				AppConstants.maParam7=Integer.parseInt(para.split(",")[6]);
				AppConstants.maParam8=Integer.parseInt(para.split(",")[7]);
				
			}else	if(cur_save_key.equals("indexEXPMA")){
				AppConstants.expmaParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.expmaParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.expmaParam3=Integer.parseInt(para.split(",")[2]);
				AppConstants.expmaParam4=Integer.parseInt(para.split(",")[3]);
				AppConstants.expmaParam5=Integer.parseInt(para.split(",")[4]);
				AppConstants.expmaParam6=Integer.parseInt(para.split(",")[5]);
				AppConstants.expmaParam7=Integer.parseInt(para.split(",")[6]);
				AppConstants.expmaParam8=Integer.parseInt(para.split(",")[7]);
				
			}else	if(cur_save_key.equals("indexSAR")) {
				AppConstants.sarParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.sarParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.sarParam3=Integer.parseInt(para.split(",")[2]);
			} else if(cur_save_key.equals("indexBOLL")) {
				AppConstants.bollParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.bollParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.bollParam3=Integer.parseInt(para.split(",")[2]);
			} else if(cur_save_key.equals("indexHCL")) {
				AppConstants.hclParam1=Integer.parseInt(para.split(",")[0]);
			} else if(cur_save_key.equals("indexMACD")) {
				AppConstants.macdParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.macdParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.macdParam3=Integer.parseInt(para.split(",")[2]);
			} else if(cur_save_key.equals("indexKDJ")) {
				AppConstants.kdjParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.kdjParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.kdjParam3=Integer.parseInt(para.split(",")[2]);
			} else if(cur_save_key.equals("indexRSI")) {
				AppConstants.rsiParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.rsiParam2=Integer.parseInt(para.split(",")[1]);
			} else if(cur_save_key.equals("indexWR")) {
				// WR has a single visible row, so para holds exactly one number and is parsed
				// whole.
				AppConstants.wrParam=Integer.parseInt(para);
			}else if(cur_save_key.equals("indexBIAS")) {
				AppConstants.biasParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.biasParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.biasParam3=Integer.parseInt(para.split(",")[2]);
			} else if(cur_save_key.equals("indexATR")) {
				AppConstants.atrParam1=Integer.parseInt(para.split(",")[0]);
			}else if(cur_save_key.equals("indexDMI")) {
				AppConstants.dmiParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.dmiParam2=Integer.parseInt(para.split(",")[1]);
			}else if(cur_save_key.equals("indexCCI")) {
				AppConstants.cciParam1=Integer.parseInt(para.split(",")[0]);
			}else if(cur_save_key.equals("indexPSY")) {
				AppConstants.psyParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.psyParam2=Integer.parseInt(para.split(",")[1]);
			}else if(cur_save_key.equals("indexROC")) {
				AppConstants.rocParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.rocParam2=Integer.parseInt(para.split(",")[1]);
			}else if(cur_save_key.equals("indexMTM")) {
				AppConstants.mtmParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.mtmParam2=Integer.parseInt(para.split(",")[1]);
			}else if(cur_save_key.equals("indexKD")) {
				AppConstants.kdParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.kdParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.kdParam3=Integer.parseInt(para.split(",")[2]);
			}else if(cur_save_key.equals("indexSLOWKD")) {
				AppConstants.slowkdParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.slowkdParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.slowkdParam3=Integer.parseInt(para.split(",")[2]);
				AppConstants.slowkdParam4=Integer.parseInt(para.split(",")[3]);
			}else if(cur_save_key.equals("indexCR")) {
				AppConstants.crParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.crParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.crParam3=Integer.parseInt(para.split(",")[2]);
				AppConstants.crParam4=Integer.parseInt(para.split(",")[3]);
			}else if(cur_save_key.equals("indexMV")) {
				AppConstants.mvParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.mvParam2=Integer.parseInt(para.split(",")[1]);
			}else if(cur_save_key.equals("indexDDI")) {
				AppConstants.ddiParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.ddiParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.ddiParam3=Integer.parseInt(para.split(",")[2]);
				AppConstants.ddiParam4=Integer.parseInt(para.split(",")[3]);
			}else if(cur_save_key.equals("indexBBI")) {
				AppConstants.bbiParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.bbiParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.bbiParam3=Integer.parseInt(para.split(",")[2]);
				AppConstants.bbiParam4=Integer.parseInt(para.split(",")[3]);
			}else if(cur_save_key.equals("indexDMA")) {
				AppConstants.dmaParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.dmaParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.dmaParam3=Integer.parseInt(para.split(",")[2]);
			}else if(cur_save_key.equals("indexDKX")) {
				AppConstants.dkxParam1=Integer.parseInt(para.split(",")[0]);
			}else if(cur_save_key.equals("indexMIKE")) {
				AppConstants.mikeParam1=Integer.parseInt(para.split(",")[0]);
			}else if(cur_save_key.equals("indexPUBU")) {
				AppConstants.pubuParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.pubuParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.pubuParam3=Integer.parseInt(para.split(",")[2]);
				
				AppConstants.pubuParam4=Integer.parseInt(para.split(",")[3]);
				AppConstants.pubuParam5=Integer.parseInt(para.split(",")[4]);
				AppConstants.pubuParam6=Integer.parseInt(para.split(",")[5]);
				
			} else if(cur_save_key.equals("indexADTM")) {
				AppConstants.adtmParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.adtmParam2=Integer.parseInt(para.split(",")[1]);
			}else if(cur_save_key.equals("indexSMA")) {
				AppConstants.smaParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.smaParam2=Integer.parseInt(para.split(",")[1]);
				AppConstants.smaParam3=Integer.parseInt(para.split(",")[2]);
				AppConstants.smaParam4=Integer.parseInt(para.split(",")[3]);
				AppConstants.smaParam5=Integer.parseInt(para.split(",")[4]);
				AppConstants.smaParam6=Integer.parseInt(para.split(",")[5]);
				AppConstants.smaParam7=Integer.parseInt(para.split(",")[6]);
				AppConstants.smaParam8=Integer.parseInt(para.split(",")[7]);
			}else if(cur_save_key.equals("indexEMA2")) {
				AppConstants.ema2Param1=Integer.parseInt(para.split(",")[0]);
				AppConstants.ema2Param2=Integer.parseInt(para.split(",")[1]);
				AppConstants.ema2Param3=Integer.parseInt(para.split(",")[2]);
				AppConstants.ema2Param4=Integer.parseInt(para.split(",")[3]);
				AppConstants.ema2Param5=Integer.parseInt(para.split(",")[4]);
				AppConstants.ema2Param6=Integer.parseInt(para.split(",")[5]);
				AppConstants.ema2Param7=Integer.parseInt(para.split(",")[6]);
				AppConstants.ema2Param8=Integer.parseInt(para.split(",")[7]);
			}else if(cur_save_key.equals("indexVR")) {
				AppConstants.vrParam1=Integer.parseInt(para.split(",")[0]);
			}else if(cur_save_key.equals("indexBBIBOLL")) {
				AppConstants.bbibollParam1=Integer.parseInt(para.split(",")[0]);
				AppConstants.bbibollParam2=Integer.parseInt(para.split(",")[1]);
			}else if(cur_save_key.equals("indexARBR")) {
				AppConstants.arbrParam1=Integer.parseInt(para.split(",")[0]);
			}else if(cur_save_key.equals("indexSRDM")) {
				AppConstants.srdmParam1=Integer.parseInt(para.split(",")[0]);
			}
			// Every return false happens earlier, so reaching this point means the string was
			// accepted.
			if(legal==true) {
				result=true;
			}
		} catch (Exception e) {
			// Blank fields, non-numeric text, non-integer values and out-of-range indexes all land
			// here and give false.
			result=false;
		}
		
		return result;
	}
	
	/**
	 * Opens the numeric input popup for the tapped field; the callbacks below write the typed
	 * value back into that same field.
	 */
	View.OnClickListener inputEditOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			showInputMethod(InputMethodPopup.TYPE_NUMERIC, view, new InputListener() {
				@Override
				public void onPositive(String str) {
					// The typed string replaces the field text, and apply() refreshes the field
					// with it.
					if(view instanceof InputUseTextView){
						((InputUseTextView) view).setText(str);
						((InputUseTextView) view).apply();
					}
				}
				
				@Override
				public void onNegative() {
					// Cancelling only hides the popup; the field keeps its previous text.
					if(inputPopup == null)
						return;
					inputPopup.dismiss();
				}
				
				// Other popup events are ignored on this screen.
				@Override
				public void otherEvent(int flag) {
				}
			});
		}
	};
	/**
	 * 恢复默认
	 */
	final void setDefaultValue(final int position) {
		// 删除当前指标保存的参数
		if(PreferenceStore.preferences!=null) {
			// The stored string for the current indicator is removed and committed before any
			// field changes. This method does not change AppConstants, so the in-memory values
			// stay as they were until saveValues runs.
			SharedPreferences.Editor dit = PreferenceStore.preferences.edit();
			dit.remove(cur_save_key);
			dit.commit();
		}

		// 填入默认值
		String[] str=indexNameList[position].split(",");
		// Defaults are written as one comma string per indicator and split into the fields in
		// order; only the fields visible for that indicator are filled.
		String df="";
		if(str[1].equals("MA"))
		{
			// MA defaults to 5, 10, 20, 40 and 60 in the first five fields and 0 in the last
			// three; 0 is inside MA's range because its lower bound is 0.
			df="5,10,20,40,60,0,0,0";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
			edt_4.setText(""+def[3]);
			edt_5.setText(""+def[4]);
			edt_6.setText(""+def[5]);
			edt_7.setText(""+def[6]);
			edt_8.setText(""+def[7]);
		}
		// As in initViews, this starts a separate chain; for "MA" none of the names below match,
		// so only the MA block above runs.
		if(str[1].equals("EXPMA"))
		{
			df="5,10,20,40,60,0,0,0";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
			edt_4.setText(""+def[3]);
			edt_5.setText(""+def[4]);
			edt_6.setText(""+def[5]);
			edt_7.setText(""+def[6]);
			edt_8.setText(""+def[7]);
		}else if(str[1].equals("SAR"))
		{
			// SAR defaults 4, 2 and 20 fall inside its range rows {1,...}, {1,20} and {10,100}.
			df="4,2,20";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
		}else if(str[1].equals("BOLL"))
		{
			df="26,26,2";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
		}else if(str[1].equals("HCL"))
		{
			df="10";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
		}else if(str[1].equals("MACD"))
		{
			df="12,26,9";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
		}else if(str[1].equals("KDJ"))
		{
			df="9,3,3";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
		}else if(str[1].equals("RSI"))
		{
			df="7,14";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
		}else if(str[1].equals("WR"))
		{
			df="14";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
		}else if(str[1].equals("BIAS"))
		{
			df="6,12,24";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
		}else if(str[1].equals("ATR"))
		{
			df="26";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
		}else if(str[1].equals("DMI"))
		{
			df="14,6";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
		}else if(str[1].equals("CCI"))
		{
			df="14";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
		}else if(str[1].equals("PSY"))
		{
			df="12,6";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
		}else if(str[1].equals("ROC"))
		{
			df="24,20";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
		}else if(str[1].equals("MTM"))
		{
			df="6,6";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
		}else if(str[1].equals("KD"))
		{
			df="9,3,3";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
		}else if(str[1].equals("SLOWKD"))
		{
			df="9,3,3,3";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
			edt_4.setText(""+def[3]);
		}else if(str[1].equals("CR"))
		{
			// CR uses two strings: field 1 takes "10" from the first, then fields 2 to 4 take
			// indexes 1 to 3 of "26,5,10,20", giving 10, 5, 10 and 20.
			df="10,20";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			df="26,5,10,20";
			def=df.split(",");
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
			edt_4.setText(""+def[3]);
		}else if(str[1].equals("MV"))
		{
			df="10,20";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
		}else if(str[1].equals("DDI"))
		{
			df="13,30,10,5";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
			edt_4.setText(""+def[3]);
		}else if(str[1].equals("BBI"))
		{
			df="3,6,12,24";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
			edt_4.setText(""+def[3]);
		}else if(str[1].equals("BBI"))
		{
			df="3,6,12,24";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
			edt_4.setText(""+def[3]);
		}else if(str[1].equals("DMA"))
		{
			df="10,50,10";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
		}else if(str[1].equals("DKX"))
		{
			df="10";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
		}else if(str[1].equals("MIKE"))
		{
			df="12";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
		}else if(str[1].equals("PUBU"))
		{
			// PUBU fills six fields with 4, 6, 9, 13, 18 and 24.
			df="4,6,9,13,18,24";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
			edt_4.setText(""+def[3]);
			edt_5.setText(""+def[4]);
			edt_6.setText(""+def[5]);
		}	else if(str[1].equals("EMA2"))
		{
			// EMA2 and SMA use the same eight-value default string as MA.
			df="5,10,20,40,60,0,0,0";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
			edt_4.setText(""+def[3]);
			edt_5.setText(""+def[4]);
			edt_6.setText(""+def[5]);
			edt_7.setText(""+def[6]);
			edt_8.setText(""+def[7]);
		} else if(str[1].equals("SMA"))
		{
			df="5,10,20,40,60,0,0,0";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
			edt_3.setText(""+def[2]);
			edt_4.setText(""+def[3]);
			edt_5.setText(""+def[4]);
			edt_6.setText(""+def[5]);
			edt_7.setText(""+def[6]);
			edt_8.setText(""+def[7]);
		}else if(str[1].equals("VR"))
		{
			df="26";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
		} else if(str[1].equals("ADTM"))
		{
			df="23,8";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
		}else if(str[1].equals("BBIBOLL"))
		{
			// BBIBOLL defaults to 10 and 3; 10 meets its lower bound of 5.
			df="10,3";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
			edt_2.setText(""+def[1]);
		}else if(str[1].equals("ARBR"))
		{
			df="26";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
		}else if(str[1].equals("SRDM"))
		{
			df="30";
			String def[]=df.split(",");
			edt_1.setText(""+def[0]);
		}
	}
	final class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Closes the screen and then plays the back transition, the same steps as the hardware
			// back key when no popup is open.
			finish();
			animationActivityGoBack();
		}
	}
	final class SetDefaultClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Uses currentIndexPosition, which is kept in step with cur_save_key because selecting
			// a row updates both before any button can be pressed.
			setDefaultValue(currentIndexPosition);
		}
	}
	final class SureClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// On success the screen closes; on any failure the generic "参数设置有误，请修正！" (settings are
			// wrong, please correct) dialog is shown, possibly after the specific range dialog
			// from saveValues.
			if(saveValues()){
				finish();
			}else{
				ConfirmDialog.show(ConfigIndexParamActitiy.this,
						getString(R.string.custom_dialog_commontitle),
						"参数设置有误，请修正！",
						1,
						null).show();				
			}
		}
	}
	final class OnIndexItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		{			
			// The position is stored before initViews so the adapter and setDefaultValue see the
			// new selection. Calling notifyDataSetChanged makes every row redraw its selection
			// dot.
			currentIndexPosition=position;
			initViews(position);
			((BaseAdapter) indexList.getAdapter()).notifyDataSetChanged();
		}
	}
	 /**
	  * List adapter over indexNameList; each row shows the name (part 1) above the description
	  * (part 0), and a dot marks currentIndexPosition.
	  */
	 class AdapterIndexList extends BaseAdapter {
		/**
		 * Holder reused across getView calls; it only points at the holder of the row being built
		 * at that moment.
		 */
		private IndexItem indexItem=null;

		@Override
		public int getCount() {
			return indexNameList.length;
		}

		@Override
		public Object getItem(int position) {
			// Items are never fetched through the adapter; clicks are handled by position alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			String[] str=indexNameList[position].split(",");

			// A new row view is inflated only when there is no recycled view; its holder is stored
			// as the view tag so recycled rows skip the findViewById calls.
			if (view == null) {
				view = View
						.inflate(ConfigIndexParamActitiy.this, R.layout.item_index_list, null);
				indexItem=new IndexItem();
				indexItem.tvIndex=(TextView) view.findViewById(R.id.item_index);
				indexItem.tvIndexDesp=(TextView) view.findViewById(R.id.item_index_desp);
				indexItem.ivRadio=(ImageView) view.findViewById(R.id.item_dotimg);
				view.setTag(indexItem);
			}else {
				indexItem=((IndexItem)view.getTag());
			}

			indexItem.tvIndex.setText(str[1]);
			indexItem.tvIndexDesp.setText(str[0]);
			// Only the row at currentIndexPosition shows the dot; all others hide it, so a
			// recycled row never keeps a stale dot.
			if (position == currentIndexPosition) {
				indexItem.ivRadio.setVisibility(View.VISIBLE);
			} else {
				indexItem.ivRadio.setVisibility(View.GONE);
			}
			return view;
		}

	}
	/**
	 * Holds the three child views of one list row.
	 */
	public  class IndexItem {
		ImageView ivRadio;
		TextView tvIndex;//指标
		TextView tvIndexDesp;//指标描述
	}

	/**
	 * Anchor view for the input popup, found in onCreate.
	 */
	LinearLayout layoutParam = null;
	LinearLayout.LayoutParams paramLayout;
	/**
	 * Built-in label defaults; onCreate replaces every one of these arrays with resource arrays
	 * before any layout uses them.
	 */
	private String[] ma_labels=new String []{"参数N1","参数N2","参数N3","参数N4","参数N5","参数N6","参数N7","参数N8"};	
	private String[] expma_labels=new String []{"参数N1","参数N2","参数N3","参数N4","参数N5","参数N6","参数N7","参数N8"};	
	private String[] sar_labels=new String []{"参数N","参数STEP","参数MVALUE"};
	private String[] boll_labels=new String []{"参数N","参数M","参数P"};
	private String[] macd_labels=new String []{"参数SHORT","参数LONG","参数M"};
	private String[] kdj_labels=new String []{"参数N","参数M1","参数M2"};
	private String[] rsi_labels=new String []{"参数N1","参数N2"};
	private String[] wr_labels=new String []{"参数N"};
	private String[] bias_labels=new String []{"参数L1","参数L2","参数L3"};
	private String[] atr_labels=new String []{"参数N"};
	//group3
	private String[] dmi_labels=new String []{"参数N","参数M"};
	private String[] cci_labels=new String []{"参数N"};
	private String[] psy_labels=new String []{"参数N","参数M"};
	private String[] roc_labels=new String []{"参数N","参数M"};
	private String[] mtm_labels=new String []{"参数N","参数N1"};
	//group4
	private String[] kd_labels=new String []{"参数N","参数M1","参数M2"};
	private String[] slowkd_labels=new String []{"参数N","参数M1","参数M2","参数M3"};
	private String[] cr_labels=new String []{"参数N","参数M1","参数M2","参数M3"};
	//group5
	private String[] mv_labels=new String []{"参数N","参数M"};
	private String[] hcl_labels=new String []{"参数N"};
	//group6
	private String[] ddi_labels=new String []{"参数N","参数N1","参数M","参数M1"};
	private String[] bbi_labels=new String []{"参数N1","参数N2","参数N3","参数N4"};	
	private String[] dma_labels=new String []{"参数SHORT","参数LONG","参数M"};
	private String[] dkx_labels=new String []{"参数M"};
	private String[] mike_labels=new String []{"参数N"};
	//group7
	private String[] pubu_labels=new String []{"参数M1","参数M2","参数M3","参数M4","参数M5","参数M6"};
	private String []ema2_labels=new String []{"参数N1","参数N2","参数N3","参数N4","参数N5","参数N6","参数N7","参数N8"};	
	private String []sma_labels=new String []{"参数N1","参数N2","参数N3","参数N4","参数N5","参数N6","参数N7","参数N8"};	
	//group8
	private String[] adtm_labels=new String []{"参数N","参数M"};
	private String[] vr_labels=new String []{"参数N"};
	//group9
	private String[] bbiboll_labels=new String []{"参数N","参数P"};
	//group10
	private String[] arbr_labels=new String []{"参数N"};
	//group11
	private String[] srdm_labels=new String []{"参数N"};
	
	
	//指标合法参数值,格式为{{min,max},{min,max}}.
	private String[][] ma_legal_data=new String[][]{{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"}};					
	/**
	 * Row i belongs to field i and holds two numeric strings: the lower bound, then the upper
	 * bound. Both are parsed as floats in initViews and saveValues. Most tables use "9999999" as
	 * element 1, which initViews detects to show only the lower bound.
	 */
	private String[][] ema2_legal_data=new String[][]{{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"}};					
	private String[][] sma_legal_data=new String[][]{{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"}};					
	private String[][] adtm_legal_data=new String[][]{{"1","9999999"},{"1","9999999"}};		
	private String[][] vr_legal_data=new String[][]{{"5","9999999"}};			
	/**
	 * SAR is the only table with a small upper bound on its rows 2 and 3, so it is the one
	 * indicator whose titles show a "low-high" range.
	 */
	private String[][] sar_legal_data=new String[][]{{"1","9999999"},{"1","20"},{"10","100"}};						
	private String[][] boll_legal_data=new String[][]{{"5","9999999"},{"1","9999999"},{"1","9999999"}};							
	private String[][] macd_legal_data=new String[][]{{"1","9999999"},{"1","9999999"},{"1","9999999"}};								
	private String[][] kdj_legal_data=new String[][]{{"1","9999999"},{"2","9999999"},{"2","9999999"}};								
	private String[][] rsi_legal_data=new String[][]{{"2","9999999"},{"2","9999999"}};									
	private String[][] wr_legal_data=new String[][]{{"2","9999999"}};										
	private String[][] bias_legal_data=new String[][]{{"1","9999999"},{"1","9999999"},{"1","9999999"}};										
	private String[][] atr_legal_data=new String[][]{{"1","9999999"}};																
	//group3
	private String[][] dmi_legal_data=new String[][]{{"1","9999999"},{"1","9999999"}};											
	private String[][] cci_legal_data=new String[][]{{"1","9999999"}};													
	private String[][] psy_legal_data=new String[][]{{"2","9999999"},{"2","9999999"}};													
	private String[][] roc_legal_data=new String[][]{{"1","9999999"},{"1","9999999"}};													
	private String[][] mtm_legal_data=new String[][]{{"1","9999999"},{"1","9999999"}};													
	//group4
	private String[][] kd_legal_data=new String[][]{{"1","9999999"},{"2","9999999"},{"2","9999999"}};														
	private String[][] slowkd_legal_data=new String[][]{{"1","9999999"},{"2","9999999"},{"2","9999999"},{"1","9999999"}};	
	private String[][] cr_legal_data=new String[][]{{"5","9999999"},{"1","9999999"},{"1","9999999"},{"1","9999999"}};	
	//group5
	private String[][] mv_legal_data=new String[][]{{"0","9999999"},{"0","9999999"}};
	private String[][] hcl_legal_data=new String[][]{{"1","9999999"}};
	//group6
	private String[][] ddi_legal_data=new String[][]{{"1","9999999"},{"1","9999999"},{"1","9999999"},{"1","9999999"}};
	private String[][] arbr_legal_data=new String[][]{{"2","9999999"}};
	private String[][] srdm_legal_data=new String[][]{{"1","9999999"}};
	private String[][] bbi_legal_data=new String[][]{{"1","9999999"},{"1","9999999"},{"1","9999999"},{"1","9999999"}};
	/**
	 * DMA requires at least 10 for its second value and at least 2 for the first and third.
	 */
	private String[][] dma_legal_data=new String[][]{{"2","9999999"},{"10","9999999"},{"2","9999999"}};
	private String[][] dkx_legal_data=new String[][]{{"1","9999999"}};
	private String[][] mike_legal_data=new String[][]{{"1","9999999"}};
	//group7
	private String[][] pubu_legal_data=new String[][]{{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"}};
	
	private String[][] bbiboll_legal_data=new String[][]{{"5","9999999"},{"1","9999999"}};
	
	/**
	 * Index into indexNameList of the selected indicator; it starts at 0 and is changed only by
	 * the list click listener.
	 */
	int currentIndexPosition=0;
	/**
	 * Raw list entries of the form "description,NAME", loaded in onCreate.
	 */
	String[] indexNameList=null;
	private ListView indexList=null;
	private Button btn_sure,btn_default;
	/**
	 * The eight input fields; which of them count is decided by the visibility of item1 to item8,
	 * not by the fields themselves.
	 */
	InputUseTextView edt_1,edt_2,edt_3,edt_4,edt_5,edt_6,edt_7,edt_8;
	
	/**
	 * Created at field initialisation, so these listeners already exist when onCreate attaches
	 * them.
	 */
	AdapterView.OnItemClickListener onItemClickListener=new OnIndexItemClickListener();
	private View.OnClickListener sureListener=new SureClickListener();
	private View.OnClickListener setDefaultListener=new SetDefaultClickListener();
	/**
	 * Null until the first init*Layout method runs; afterwards it always points at one of the
	 * range tables above.
	 */
	private String[][] cur_index_data=null;//记录当前指标的合法值数组.
	/**
	 * Preference key of the selected indicator, such as "indexMACD"; both saveValues and
	 * setDefaultValue act on whatever it holds at the time.
	 */
	private String cur_save_key="";

	/**
	 * Created lazily on the first field tap and reused for every later tap.
	 */
	InputMethodPopup inputPopup;

	/**
	 * Row containers whose VISIBLE or GONE state, set by the layout methods, tells saveValues
	 * which fields to read.
	 */
	private View item1;
	private View item2;
	private View item3;
	private View item4;
	private View item5;
	private View item6;
	private View item7;
	private View item8;
	/**
	 * Row labels; saveValues reads their text for error messages.
	 */
	private TextView label1;
	private TextView label2;
	private TextView label3;
	private TextView label4;
	private TextView label5;
	private TextView label6;
	private TextView label7;
	private TextView label8;

	/**
	 * 显示软键盘
	 * @param type 键盘类型
	 * @param view 输入的控件
	 * @param listener 输入回调
	 */
	final void showInputMethod(int type, View view, InputListener listener) {
		// The popup view is inflated and configured only once; later calls reuse the same instance
		// with the type passed on the first call.
		if(inputPopup == null){
			View inputMethodView = getLayoutInflater().inflate(R.layout.layout_input, null);
			// The popup fills its parent in both directions and is sized with the display metrics
			// prepared by LogUtil.
			inputPopup = new InputMethodPopup(null, this, inputMethodView, LogUtil.displayMetrics, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, type);
			inputPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
			inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
		}
		// The popup is positioned against layoutParam, then shown over the configindex frame with
		// the tapped field as its target and the listener that writes the result back.
		inputPopup.showAt(layoutParam, 0, null);
		inputPopup.show(type, findViewById(R.id.act_configindex_frame), view, collectionData(), listener);
	}
	
	/**刷新当前输入法键盘数据*/
	public void reFreshCurrentInputPopupData(){
		// Pushes fresh data only to a popup that exists and is on screen.
		if(inputPopup != null && inputPopup.isShowing()){
			inputPopup.updateData(collectionData());
		}
	}
	
	/**
	 * Returns a new, empty Bundle on every call, so the popup receives no extra data from this
	 * screen.
	 */
	public Bundle collectionData() {
		Bundle bundle = new Bundle();
		return bundle;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back key handling: it is logged with the "_HB" tag, then an open popup is dismissed
		// first. Only a second press, with no popup showing, closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.init();
			// 记录用户操作日志
			LogUtil
					.log(LogConstants.MODULE, LogConstants.EVENT,
							ACTIVITY_FLAG + "_HB");
			try {
				// Returning true consumes the key so the activity stays open while only the popup
				// closes.
				if(inputPopup != null && inputPopup.isShowing()){
					inputPopup.dismiss();
					return true;
				}
			} catch (Exception e) {
				// A failure while dismissing is logged and the method falls through to close the
				// screen.
				LogUtil.log("onKeyDown隐藏输入法出错：", e, false);
			}
			// Same close sequence as the title bar back button, and the key is consumed so the
			// default back handling does not also run.
			this.finish();
			animationActivityGoBack();
			return true;
		}
		// Every key other than back goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		// The preference store is reloaded after the activity is torn down, so code using it
		// afterwards reads the latest committed values.
		super.onDestroy();
		PreferenceStore.reload();// 重新载入preferencestore
	}

}
