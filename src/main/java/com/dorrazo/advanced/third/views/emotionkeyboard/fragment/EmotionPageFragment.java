/*
 * Builds a paged emotion grid. onCreateView reads the EMOTION_INFO model from args and uses its
 * type to pick a grid size and an emotion map. It splits the map's entries into pages of GridViews
 * and hands them to a ViewPager, with a dot indicator sized to the page count. The page height is
 * computed once and applied both to each grid and to the pager.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.third.views.emotionkeyboard.adapter.EmotionGridAdapter;
import com.dorrazo.advanced.third.views.emotionkeyboard.adapter.EmotionPagerAdapter;
import com.dorrazo.advanced.third.views.emotionkeyboard.utils.EmotionDataSource;
import com.dorrazo.advanced.third.views.emotionkeyboard.utils.EmotionEditTextHelper;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.EmojiIndicatorView;
import com.dorrazo.advanced.third.views.emotionkeyboard.model.EmotionInfoModel;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情页显示模块
 */
public class EmotionPageFragment extends BaseFragment2 {

  EmojiIndicatorView indicator;

  private ViewPager viewPager;

  private EmotionInfoModel emotionInfo;

  private EmotionPagerAdapter pagerAdapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.lib_em_fragment_complate_emotion, container, false);
    viewPager = (ViewPager) root.findViewById(R.id.vp_complate_emotion_layout);
    indicator = (EmojiIndicatorView) root.findViewById(R.id.ll_point_group);
    // args is filled in BaseFragment2.onCreate, which runs before onCreateView. The fragment
    // therefore needs an EMOTION_INFO entry, or the type check below fails.
    emotionInfo = (EmotionInfoModel) args.getSerializable("EMOTION_INFO");

    int fillConlumns = 0;
    int fillRows = 0;
    int onePageSize = 0;

    // Type 0 uses a 7 by 3 grid but only 20 emotions per page, leaving one of the 21 cells
    // unfilled. Every other type fills a 4 by 2 grid with 8.
    if(emotionInfo.type == 0){
      fillConlumns = 7;
      fillRows = 3;
      onePageSize = fillConlumns * fillRows - 1;//等于20
    }else{
      fillConlumns = 4;
      fillRows = 2;
      onePageSize = fillConlumns * fillRows;
    }

    // 获取屏幕的宽度
    int screenWidthPixels = AppUtils.getScreenWidth(getActivity());

    // 计算屏幕每个空格间的宽度或高度
    int spacingWidth = AppUtils.dip2px(getActivity(), 12.0F);

    // The width left after n+1 gaps is split over n columns. For example, a 1080 px screen with a
    // 36 px gap and 7 columns gives (1080 - 8*36) / 7 = 113 px after integer division.
    int columnWidth = (screenWidthPixels - (fillConlumns + 1) * spacingWidth) / fillConlumns;

    // This matches the grid's vertical padding (2 gaps) plus the row spacing (2 gaps, rows-1
    // times), which together make 2*gap*rows. With the numbers above, 113*3 + 36*2*3 = 555 px.
    int gridViewHeight = columnWidth * fillRows + spacingWidth * 2 * fillRows;

    // 存放页面的集合
    List<GridView> gridViews = new ArrayList<>();

    List<EmotionInfoModel> infos = new ArrayList<>();

    // 获取列表数据
    Map<String, ?> emotionMap = null;
    String id = emotionInfo.id;
    // Type 3 looks up a map by id, and any type other than 0, 3 and 5 falls back to the default
    // map. The chosen map must not be null, because its entries are iterated next.
    switch (emotionInfo.type){
      case 0:
        emotionMap = EmotionDataSource.basicEmotions;
        break;
      case 3:
        emotionMap = (LinkedHashMap<String, Integer>) EmotionDataSource.emotionsById.get(id);
        break;
      case 5:
        emotionMap = EmotionDataSource.otherEmotions;
        break;
      default:
        emotionMap = EmotionDataSource.defaultEmotions;
        break;
    }
    EmotionInfoModel infoModel;
    for(Map.Entry<String, ?> item : emotionMap.entrySet()){
      // Each entry gets its own copy of the incoming model. Integer values become image resource
      // ids; any other value must be a String file id, or the cast throws.
      infoModel = emotionInfo.cloneSelf();
      infoModel.emotionName = item.getKey();
      if(item.getValue() instanceof Integer){
        infoModel.emotionImgResID = (Integer) item.getValue();
      }else {
        infoModel.emotionFileID = (String) item.getValue();
      }
      infos.add(infoModel);
      if (infos.size() == onePageSize) {
        GridView gridView = createGridView(fillConlumns, infos, screenWidthPixels,
            spacingWidth, columnWidth, gridViewHeight);
        gridViews.add(gridView);
        // 再新建一个
        infos = new ArrayList<>();
      }
    }

    int size = infos.size();
    if (size > 0) {
      // Only type 0 pads its last page, repeating one shared empty model. For example, 45 emotions
      // give pages of 20 and 20, then 5 plus 15 blanks. Other types leave the last page short, and
      // an empty map yields no pages.
      if(emotionInfo.type == 0){
        infoModel= new EmotionInfoModel();
        while (onePageSize > size) {
          infos.add(infoModel);
          --onePageSize;
        }
      }
      GridView gridView = createGridView(fillConlumns, infos, screenWidthPixels,
              spacingWidth, columnWidth, gridViewHeight);
      gridViews.add(gridView);
    }

    // 初始化指示器
    indicator.setPointCount(gridViews.size());

    pagerAdapter = new EmotionPagerAdapter(gridViews);
    // 设置适配器
    viewPager.setAdapter(pagerAdapter);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidthPixels, gridViewHeight);
    viewPager.setLayoutParams(params);
    viewPager.addOnPageChangeListener(new EmotionPageChangeListener(this));
    return root;
  }

  private GridView createGridView(int numColumns, List<EmotionInfoModel> infos, int screenWidthPixels,
                                  int spacingWidth, int columnWidth, int gridViewHeight) {
    // 新建一个GridView，设置数据
    GridView gridView = new GridView(getActivity());
    gridView.setSelector(android.R.color.transparent);
    gridView.setNumColumns(numColumns);
    gridView.setPadding(spacingWidth, spacingWidth, spacingWidth, spacingWidth);
    gridView.setHorizontalSpacing(spacingWidth);
    gridView.setVerticalSpacing(spacingWidth * 2);
    gridView.setLayoutParams(new ViewGroup.LayoutParams(screenWidthPixels, gridViewHeight));
    gridView.setAdapter(new EmotionGridAdapter(getActivity(), infos, columnWidth, emotionInfo));
    gridView.setOnItemClickListener(EmotionEditTextHelper.getInstance(getActivity()).getItemClickListener(emotionInfo.type));
    gridView.setOnItemLongClickListener(EmotionEditTextHelper.getInstance(getActivity()).getItemLongClickListener(emotionInfo.type));
    return gridView;
  }
}
