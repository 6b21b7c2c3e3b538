/*
 * Supplies a fixed dictionary that gives three single characters one chosen reading each: 长 to
 * CHANG, 行 to HANG and 都 to Du.
 */
package pinyin;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.HashMap;
import java.util.Map;

final class PinyinCharMap extends PinyinMapDict {
    @Override
    public Map<String, String[]> mapping() {
        HashMap<String, String[]> map = new HashMap<>();
        map.put("长", new String[]{"CHANG"});
        map.put("行", new String[]{"HANG"});
        map.put("都", new String[]{"Du"});
        return map;
    }
}
