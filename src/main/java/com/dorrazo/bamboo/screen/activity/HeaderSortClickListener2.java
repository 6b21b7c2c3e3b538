/*
 * Header click handler for the left-side sort. A repeat click on the same column flips between
 * ascending and descending; a click on a new column starts descending. It clears row highlights in
 * both adapters, then stores the column and order. Finally it saves them, redraws the header and
 * re-sorts the list.
 */
package com.dorrazo.bamboo.screen.activity;

/**列表头排序点击监听器**/
class HeaderSortClickListener2 extends CondiLoseBeforeActivity.OnListHeaderClick {
	final CondiLoseBeforeActivity activity;
		HeaderSortClickListener2(CondiLoseBeforeActivity activity, String string) {
			activity.super(string);
			this.activity = activity;
		}
		@Override
		public void onHeaderClick(String column) {
			activity.mAdapter.resetSelectedHighlight();
			activity.mAdapterFix.resetSelectedHighlight();

			// 得到当前的排序模式
			// 判断栏目相同,需要改变升降序的情况
			if (activity.preColumnFlagLeft.equals(column)) {
				activity.IsAscLeft = !activity.IsAscLeft;
			} else {// 点了一个新的栏目,排序模式为降序
				activity.IsAscLeft = false;
			}
			activity.preColumnFlagLeft = column;
			if (activity.IsAscLeft) {
				activity.sortType = "asc";
			} else {
				activity.sortType = "desc";
			}

			activity.sortColumnLeft = column;// 设置排序栏目
			activity.saveSortPara();// 修改排序记录
			activity.refreshHeader();// 重新绘制头部
			activity.sortListData(true);// 进行列表排序
		}
	}
