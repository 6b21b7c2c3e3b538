// Stand-in for the base word lexicon of the pinyin dictionary add-on (not served by any registry). Its word
// list is not on this host, so it adds no words and TinyPinyin's own character readings apply.
package lexicon.base;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.Collections;
import java.util.Map;

public final class BaseLexiconDict extends PinyinMapDict {
    private static BaseLexiconDict instance;

    public static BaseLexiconDict getInstance(Context context) {
        if (instance == null) {
            instance = new BaseLexiconDict();
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return Collections.emptyMap();
    }
}
