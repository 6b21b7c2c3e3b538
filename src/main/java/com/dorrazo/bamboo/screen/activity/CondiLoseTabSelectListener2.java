/*
 * Reconfigures the condition-order screen when the user switches between the loss, profit and
 * guarantee tabs, keyed by the tab tag in the third argument. Each branch sets the top prompt with
 * a clickable risk hint and the bottom prompt. It then repoints the activity's shared view fields
 * (contract name, direction, entrust price, keep-value image) at the views inside that tab's own
 * layout, so later activity code reading those fields works on the last selected tab. Each branch
 * ends by passing that tab's price view to the activity's input click listener. A tag other than
 * the three does nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.channel.dialog.DialogUtil;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

class CondiLoseTabSelectListener2 implements CustomTabLayoutCommon.OnTabChangeListener {
	CondiLoseTabSelectListener2(CondiLoseAddActivity mActivity) {
		this.activity = mActivity;
	}

	final CondiLoseAddActivity activity;

	/**
	 * arg2 must not be null, since equals is called on it directly.
	 */
	@Override
	public void onTabChanged(final CustomTabLayoutCommon.TabItem arg0, final int arg1, final String arg2) {
		  
		//1亏损  2赢利  3保本
	if(arg2.equals("loss")){
           //点击事件，点击可以弹出对话框
       	 String bottomTipStr = activity.getResources().getString(R.string.conditionBottomBannerTipAndPromptLoss);
		 // The tip, the prompt click listener and the stop-loss risk hint are combined into one
		 // span by the dialog helper; the profit and guarantee branches pass their own tip and
		 // hint strings.
		 SpannableString spanStr = DialogUtil.buildClickableSpan(bottomTipStr, activity.onClickListenerPrompt, activity.getResources().getString(R.string.stopLoss_monad_risk_hint));
       	 activity.promptText.setText(spanStr);
       	 // Without LinkMovementMethod, clickable spans in a TextView receive no taps, so the link
       	 // in the prompt would do nothing.
       	 activity.promptText.setMovementMethod(LinkMovementMethod.getInstance());
       	 AppUtils.setTextFromResource(activity, R.string.condiLoseModPrompt ,activity.promptTextBottom);
       	 // These assignments overwrite fields shared by all three tabs; each tab layout has its
       	 // own copies of these views, so the fields must be rebound before they are filled below.
       	 activity.contractNameTextView = (TextView) activity.layoutLossSet.findViewById(R.id.contract_name_tv);
       	 activity.duoKongTextView = (TextView) activity.layoutLossSet.findViewById(R.id.duoKong_name_tv);
       	 activity.entrustPriceTextView = (TextView) activity.layoutLossSet.findViewById(R.id.entrust_price_tv);  
       	 // The keep-value image id is the same in every tab layout; searching from the tab's own
       	 // layout picks that tab's copy.
       	 activity.keepValueImg = (ImageView)activity.layoutLossSet.findViewById(R.id.keep_value_image);
       	 
		 // The image is shown only when shFlag is exactly "3"; any other value hides it with GONE
		 // so it takes no space. shFlag must be non-null.
		 if(activity.shFlag.equals("3")){
    	 	activity.keepValueImg.setVisibility(View.VISIBLE);
    	 	activity.keepValueImg.setImageDrawable(activity.getResources().getDrawable(activity.keepValueImgId));
		}else{
			activity.keepValueImg.setVisibility(View.GONE);
		}
       	 
		activity.contractNameTextView.setText(activity.contractName); 
       	 // The direction label is filled from bidOrAskString plus the "均价" suffix, using a fresh
       	 // builder each time.
       	 AppUtils.appendAndSetText(new StringBuilder(), activity.bidOrAskString, "均价", activity.duoKongTextView);
		 // The first argument selects the order kind: 1 here for loss, 2 in the profit branch, 3
		 // in the guarantee branch; the second argument is 2 in all three.
		 activity.entrustPriceTextView.setText(activity.getStoplossPriceString(1, 2));
		 activity.entrustPriceTextView.setOnClickListener(activity.onClickListenerPriceTypeSet);
		 // When the loss toggle's selected value is "1", the back-price view goes to the input
		 // listener; any other value uses the plain loss price view.
		 if(activity.lossToggleOpenClose.getSelectedValue().equals("1")){//单向开启倒价设置
			 activity.inputEditOnClickListener.onClick(activity.lossBackPriceTextView);
		 }else{
			 activity.inputEditOnClickListener.onClick(activity.lossPriceTextView); 
		 }
	}
	else if(arg2.equals("profit")){
		//点击事件，点击可以弹出对话框
		 String bottomTipStr = activity.getResources().getString(R.string.conditionBottomBannerTipAndPromptProfit);
		 SpannableString spanStr = DialogUtil.buildClickableSpan(bottomTipStr, activity.onClickListenerPrompt, activity.getResources().getString(R.string.stopGain_monad_risk_hint));
		 activity.promptText.setText(spanStr);
		 activity.promptText.setMovementMethod(LinkMovementMethod.getInstance());
		 AppUtils.setTextFromResource(activity, R.string.condiProfitModPrompt,activity.promptTextBottom);

		 activity.contractNameTextView = (TextView) activity.layoutProfitSet.findViewById(R.id.profit_contract_name_tv);
		 activity.duoKongTextView = (TextView) activity.layoutProfitSet.findViewById(R.id.profit_duoKong_name_tv);
    	 activity.entrustPriceTextView = (TextView) activity.layoutProfitSet.findViewById(R.id.profit_entrust_price_tv);  
    	 activity.keepValueImg = (ImageView)activity.layoutProfitSet.findViewById(R.id.keep_value_image);
    	 
		 if(activity.shFlag.equals("3")){
	    	 	activity.keepValueImg.setVisibility(View.VISIBLE);
	    	 	activity.keepValueImg.setImageDrawable(activity.getResources().getDrawable(activity.keepValueImgId));
		}else{
			activity.keepValueImg.setVisibility(View.GONE);
		}
		activity.contractNameTextView.setText(activity.contractName); 
    	 AppUtils.appendAndSetText(new StringBuilder(), activity.bidOrAskString, "均价", activity.duoKongTextView);
    	 activity.entrustPriceTextView.setText(activity.getStoplossPriceString(2, 2));
    	 activity.entrustPriceTextView.setOnClickListener(activity.onClickListenerPriceTypeSet);
    	 // The profit tab has a single price input, so that view is the one handed to the input
    	 // listener.
    	 activity.inputEditOnClickListener.onClick(activity.profitPriceTextView); 
	}else if(arg2.equals("guarantee")){
		//点击事件，点击可以弹出对话框
		 String bottomTipStr = activity.getResources().getString(R.string.conditionBottomBannerTipAndPromptGuarantee);
		 SpannableString spanStr = DialogUtil.buildClickableSpan(bottomTipStr, activity.onClickListenerPrompt, activity.getResources().getString(R.string.breakEven_monad_risk_hint));
		 activity.promptText.setText(spanStr);
		 activity.promptText.setMovementMethod(LinkMovementMethod.getInstance());
		 AppUtils.setTextFromResource(activity, R.string.condiGuaranteeModPrompt ,activity.promptTextBottom);
		 activity.contractNameTextView = (TextView) activity.layoutGuaranteeSet.findViewById(R.id.guarantee_contract_name_tv);
		 activity.duoKongTextView = (TextView) activity.layoutGuaranteeSet.findViewById(R.id.guarantee_duoKong_name_tv);
		 activity.entrustPriceTextView = (TextView) activity.layoutGuaranteeSet.findViewById(R.id.guarantee_entrust_price_tv);  
		 activity.keepValueImg = (ImageView)activity.layoutGuaranteeSet.findViewById(R.id.keep_value_image);
    	 
		 if(activity.shFlag.equals("3")){
	    	 	activity.keepValueImg.setVisibility(View.VISIBLE);
	    	 	activity.keepValueImg.setImageDrawable(activity.getResources().getDrawable(activity.keepValueImgId));
		}else{
			activity.keepValueImg.setVisibility(View.GONE);
		}
		activity.contractNameTextView.setText(activity.contractName); 
		AppUtils.appendAndSetText(new StringBuilder(), activity.bidOrAskString, "均价", activity.duoKongTextView);
		activity.entrustPriceTextView.setText(activity.getStoplossPriceString(3, 2));
		activity.entrustPriceTextView.setOnClickListener(activity.onClickListenerPriceTypeSet);
		// As in the profit branch, the guarantee tab hands its only price view to the input
		// listener.
		activity.inputEditOnClickListener.onClick(activity.guaranteePriceTextView);
	}
	}

}
