/*
 * Keeps the settings page's group bookkeeping in step when a row is removed: the key leaves its
 * group's item list, and the group is flagged empty once nothing is left.
 */
package com.dorrazo.bamboo.sets;

class ConfigRemoveCallback implements SettingAdapter.ItemActionListener {
    final ConfigSettingActivity activity;

    ConfigRemoveCallback(ConfigSettingActivity activity) { this.activity = activity; }

    @Override
    public void onItemRemoved(String key) {
        // A null or empty item-to-group map means nothing is grouped, and a key with no group
        // mapping is ignored.
        if (activity.itemGroupMap != null && activity.itemGroupMap.size() > 0) {
            String mKey = activity.itemGroupMap.get(key);
            if (mKey != null) {
                activity.groupItemsMap.get(mKey).remove(key);
                // 分组内已无条目
                if (activity.groupItemsMap.get(mKey).size() <= 0) {
                    activity.groupManager.setGroupEmpty(mKey, true);
                }
            }
        }
    }
}
