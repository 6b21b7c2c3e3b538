package pinyin;

import android.content.Context;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import lexicon.base.BaseLexiconDict;
import lexicon.extension.ExtensionLexiconDict;

/**
 * Turns Chinese text into lowercase full pinyin and into initials. Each result is "" for null or
 * empty input.
 */
public class PinyinConverter {
    private static PinyinConverter instance;

    /**
     * The dictionaries are added only when the instance is first created. The context passed on
     * later calls is ignored.
     */
    public static PinyinConverter getInstance(Context context) {
        if (instance == null) {
            instance = new PinyinConverter();
            Pinyin.add(new PinyinCharMap()); // 修正了个别错误的汉字
            Pinyin.add(BaseLexiconDict.getInstance(context));
            Pinyin.add(ExtensionLexiconDict.getInstance(context));
        }
        return instance;
    }

    public String[] toPinyinAndInitials(String chinese) {
        String pinyin = "", initials = "";

        if (!TextUtils.isEmpty(chinese)) {
            // 全拼
            pinyin = Pinyin.toPinyin(chinese, "").toLowerCase();

            // 简拼
            for (String temp : Pinyin.toPinyin(chinese, "!#!").toLowerCase().split("!#!")) {
                // Each segment adds its first letter. For example, "tong!#!xun!#!lu" becomes
                // "txl".
                initials = initials + temp.charAt(0);
            }
        }

        // Index 0 holds the full pinyin and index 1 holds the initials. Both are "" for empty
        // input.
        return new String[]{
                pinyin,
                initials
        };
    }

    /**
     * The Chinese letter's initial to be returned
     * @return 简拼格式：通讯录 --> txl
     */
    public String getInitials(String chinese) {
        String initials = "";
        if (!TextUtils.isEmpty(chinese)) {
            // Same rule as in toPinyinAndInitials. For example, "tong!#!xun!#!lu"
            // becomes "txl".
            for (String temp : Pinyin.toPinyin(chinese, "!#!").toLowerCase().split("!#!")) {
                initials+=temp.charAt(0);
            }
        }
        return initials;
    }

    /**
     * Chinese letters will be turned into Pinyin to be returned
     * @return 全拼格式：通讯录 --> tongxunlu
     */
    public String getPinyin(String chinese) {
        return !TextUtils.isEmpty(chinese) ? Pinyin.toPinyin(chinese,"").toLowerCase() : "";
    }
}
