// Stand-in for the extension word lexicon of the pinyin dictionary add-on (not served by any registry). Its
// word list is not on this host, so it adds no words and TinyPinyin's own character readings apply.
package lexicon.extension;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.Collections;
import java.util.Map;

public final class ExtensionLexiconDict extends PinyinMapDict {
    private static ExtensionLexiconDict instance;

    public static ExtensionLexiconDict getInstance(Context context) {
        if (instance == null) {
            instance = new ExtensionLexiconDict();
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return Collections.emptyMap();
    }
}
