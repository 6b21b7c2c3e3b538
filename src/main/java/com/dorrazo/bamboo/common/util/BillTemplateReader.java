/*
 * Parses a plain-text bill into a JSONObject, driven by a JSON template. It can also build the
 * same money-record shape from cached fund responses. analyzeBill sets optionFlag from the
 * interface type, then hands the bill to parseTemplateBill or parseSimpleTemplateBill depending on
 * the future type. Each parser picks a template under root.billTemplate, reads the content line by
 * line and opens a section when a line starts with that section's START_FLAG. It maps the split
 * columns of the section's rows to the template's field names and returns the rows in a
 * BillParseResult. multiplierCache persists across calls on one instance, while optionFlag is
 * overwritten by every analyzeBill call.
 */
package com.dorrazo.bamboo.common.util;

import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.serverip.ContractCache;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;

/**
 * Holds no parsing state between bills apart from optionFlag, which each analyzeBill call resets,
 * and the contract multiplier cache, which is kept.
 */
public class BillTemplateReader {
    /**
     * Input for one bill. date is written as BILL_DATE and, in option mode, compared with a date
     * line in the text. futureType picks both the template key and the parser. interfaceType gives
     * the fallback template key, switches option mode and chooses the frozen-amount source in
     * buildBillFromFixMoney.
     */
    public static class BillReadBean {
        //账单日期
        private String date;
        //账单内容
        private String content;
        //期货公司类型
        private String futureType;
        //接口类型
        private String interfaceType;

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getFutureType() {
            return futureType;
        }

        public String getInterfaceType() {
            return interfaceType;
        }

        @Override
        public String toString() {
            // Leaves content out, so the log line written by analyzeBill carries only the
            // identifying fields and not the whole bill text.
            final StringBuilder sb = AppUtils.newStringBuilder("BillReadBean{date='");
            AppUtils.appendCharBetween(sb, date, '\'', ", futureType='");
            AppUtils.appendCharBetween(sb, futureType, '\'', ", interfaceType='");
            return sb.append(interfaceType).append('\'').append('}').toString();
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setFutureType(String futureType) {
            this.futureType = futureType;
        }

        public void setInterfaceType(String interfaceType) {
            this.interfaceType = interfaceType;
        }
    }

    /**
     * Returned by both parsers. finish records whether any section START_FLAG was seen at all.
     * matched is set only when every section flagged "1" in DEALFIELD produced a value and at
     * least one money line was read.
     */
    static class BillParseResult{
        /**
         * Top-level bill object: BILL_DATE, one JSONObject for MONEY_RECORD, and a JSONArray of
         * row objects for each detail section, all keyed by section name.
         */
        private JSONObject data;
        //是否找到了模板项
        private boolean finish;
        //DEALFIELD要求的项是否全部解析到
        private boolean matched;

        JSONObject getData() {
            return data;
        }

        public void setMatched(boolean matched) {
            this.matched = matched;
        }

        public boolean isMatched() {
            return matched;
        }

        void setData(JSONObject data) {
            this.data = data;
        }

        boolean isFinished() {
            return finish;
        }

        void setFinished(boolean finished) {
            this.finish =finished;
        }
    }

    /**
     * Written by analyzeBill before each parse, true only for interface type "3".
     * parseTemplateBill reads it to limit the sections it tries and to check the bill date.
     */
    private boolean optionFlag;
    /**
     * Created lazily in getContractMultiplier and never cleared, so multipliers found for one bill
     * are reused for later bills parsed by the same instance.
     */
    private HashMap<String,Float> multiplierCache;//缓存合约乘数

    /**
     * The line-based parser for futures bills. Section detection, start offsets, end flags and the
     * four ways of reading money lines all run through the single skip counter n. Detail-row
     * profit totals serve as a fallback for missing money fields.
     */
    private BillParseResult parseTemplateBill(BillReadBean readBean, JSONObject root) throws Exception{
        // The template is looked up by future type first, then by "-" followed by the interface
        // type; for example, interface type "3" falls back to the key "-3".
        JSONObject billTemplateJsonObject=root.getJSONObject("billTemplate");
        JSON billTemplate = null;
        billTemplate = billTemplateJsonObject.getJSONObject(readBean.getFutureType());

        if (billTemplate == null) {
            String defaultBilLType = AppUtils.newStringBuilder("-").append(readBean.getInterfaceType()).toString();
            AppLogger.enqueueLog("Trade", "Analysis", "查找默认账单模板：" + defaultBilLType);
            billTemplate = billTemplateJsonObject.getJSONObject(defaultBilLType);
        }
        // Having neither key is fatal: NoBillTemplateException goes up through analyzeBill to the
        // caller.
        if (billTemplate == null)
            throw new NoBillTemplateException();
        //读取json为map,将contractInfo读取为map,将billTemplate读取为map
        HashMap<String, HashMap<String, String>> template = JSON.parseObject(billTemplate.toString(),
                new TypeReference<LinkedHashMap<String, HashMap<String, String>>>() {});

        // root must contain contractInfo, because its result is used without a null check. The
        // flat string map is only read later by getContractMultiplier for PING_DETAIL rows.
        HashMap<String, String> contractInfoMap=JSON.parseObject(root.getJSONObject("contractInfo").toString(),
                new TypeReference<HashMap<String, String>>() {});

        JSONObject billObj = new JSONObject();
        // Running sums of the DSYK column of OPI_DETAIL rows and the OFFSETPL column of
        // PING_DETAIL rows. They are used only when the money record lacks the matching totals.
        BigDecimal dsykTotal = new BigDecimal(0);
        BigDecimal pcykTotal = new BigDecimal(0);
        // DEALFIELD must exist, since its MONEY_MODE is read right away. MONEY_MODE picks how
        // MONEY_RECORD lines are read: "0" by label, "2" by index over several lines, anything
        // else by index on one line.
        HashMap<String,String> dealField = template.get("DEALFIELD");
        String moneyMode = dealField.get("MONEY_MODE");
        // Shrinks as sections yield values; an empty list at the end is one of the two conditions
        // for matched.
        ArrayList<String> moneyFields = collectFlaggedFields(dealField);
        //将账单读取为输入流读入，处理空格为解析做准备
        String date = readBean.getDate();
        // BILL_DATE is set before any line is read, so even a bill with no recognised section
        // returns a non-empty data object.
        billObj.put("BILL_DATE", date);
        // The text is turned into bytes and back into a reader only so it can be consumed one line
        // at a time with readLine.
        InputStream is = new ByteArrayInputStream(readBean.getContent().getBytes(Charset.forName("UTF-8")));

        BufferedReader reader = new BufferedReader(new InputStreamReader(is,Charset.forName("UTF-8")));
        String line;
        JSONObject rowObj = null;
        JSONArray arr = null;
        // Name of the open section with any "_NEW" suffix removed; rows are stored under this name
        // and it is what moneyFields and DEALFIELD are checked against.
        String flag = null;
        // Comma-separated line prefixes from the section's USELESS_FLAG; matching lines are
        // dropped without closing the section.
        String offset_flag = null;
        boolean moneyExtracted = false;
        // Used only for MONEY_RECORD in money mode 2. It counts how many more END_FLAG lines may
        // appear before the money block is complete.
        int end_offset=-1;
        // Skip counter shared by all sections: -1 means no open section, a positive value is the
        // number of lines still to pass, and 0 means the current line is parsed as a row. With
        // START_OFFSET "2", the header line sets n to 2, the next line drops it to 1 and is
        // skipped, and the line after drops it to 0 and is parsed. With START_OFFSET "0", the
        // header line itself is parsed.
        int n=-1;

        HashMap<String, String> item = null;
        ArrayList<String> fields = null;
        boolean finish=false;
        // The label lets the inner loops skip to the next line or stop reading altogether.
        lines:
        while ((line = reader.readLine()) != null) {
            // A line that brings n to exactly 0 falls through and is parsed, which is why the
            // check is on n!=0 rather than on n>0.
            if(n>0) {    //对于需要行跳过的情况进行判断
                n--;
                if(n!=0) {
                    continue;
                }
            }
            try {
                Iterator<String> it = template.keySet().iterator();
                // U+3000 is the full-width ideographic space; it becomes a plain space so the
                // collapse below and every prefix check treat it like ordinary spacing.
                line=line.replaceAll("\\u3000", " ");
                //将该行数据里面的所有2个及以上的空格转换为1个空格
                line= line.trim().replaceAll(" +", " ");
                //以.开头的直接去掉.
                if(line.startsWith(".")) {
                    // As a regex "." matches any character, but the line is known to start with a
                    // dot, so the first character removed is that dot.
                    line = line.replaceFirst(".", "").trim();
                }
                // In option mode, until the first section opens, a "日期 Date：" line is checked
                // against the requested date. A mismatch stops reading the whole bill, so finish
                // stays false and no rows are produced.
                if(optionFlag&&!finish) {
                    if(line.startsWith("日期 Date：")) {
                        String[] strs=line.split("日期 Date：");
                        if(strs!=null&&strs.length>1) {
                            String billDate=strs[1];
                            //只有取到日期才进行判断
                            if(!TextUtils.isEmpty(billDate)) {
                                if(!billDate.trim().equals(date)){
                                    AppLogger.enqueueLog("Trade", "Analysis", "账单日期与查询日期不符 账单日期:" + billDate +
                                            "  查询日期：" + date);
                                    break lines;
                                }
                            }
                        }
                    }
                }
                // Sections are tried in template order and the first whose START_FLAG matches
                // wins. The matched section is removed and the loop breaks at once, so the
                // iterator is never advanced after the removal and each section can open only once
                // per bill.
                while (it.hasNext()) {
                    //遍历模板
                    String sectionKey = it.next();
                    // In option mode only DEALFIELD and keys ending in "_NEW" are candidates; in
                    // other modes every template key is tried.
                    if (optionFlag && !"DEALFIELD".equals(sectionKey) && !sectionKey.endsWith("_NEW")) {
                        continue;
                    }
                    // A section whose JSON value was null or has no START_FLAG can never open, so
                    // it is passed over.
                    HashMap<String, String> current = template.get(sectionKey);
                    if (current == null) {
                        continue;
                    }
                    String value = current.get("START_FLAG");
                    if (value == null) {
                        continue;
                    }
                    // A line also matches if START_FLAG, with one of the two special-text resource
                    // strings swapped for the other in either direction, is a prefix of the line.
                    if (line.startsWith(value)||line.startsWith(value.replace(MyApplication.getAppContext().getString(R.string.billSpecialTextOne), MyApplication.getAppContext().getString(R.string.billSpecialTextTwo)))
                            ||line.startsWith(value.replace(MyApplication.getAppContext().getString(R.string.billSpecialTextTwo), MyApplication.getAppContext().getString(R.string.billSpecialTextOne)))) {
                        item = current;
                        // MONEY_RECORD_NEW is stored and checked as MONEY_RECORD, so both template
                        // variants feed the same output key and money-mode logic.
                        flag = sectionKey.replace("_NEW", "");
                        finish=true;
                        rowObj = new JSONObject();
                        //如果不是资金账单，定一个存储交易信息的数组
                        if (!(sectionKey.equals("DEALFIELD") || sectionKey.equals("MONEY_RECORD") ||  sectionKey.equals("MONEY_RECORD_NEW")))
                            arr = new JSONArray();
                        // START_OFFSET and END_OFFSET must be integers; a non-numeric value throws
                        // NumberFormatException. The catch at the end of the loop then drops the
                        // rest of this line, after the section has already been removed from the
                        // template.
                        String offset_string = item.get("START_OFFSET")
                                , end_offset_str=item.get("END_OFFSET");
                        offset_flag=item.get("USELESS_FLAG");
                        // Removing here is what stops the same header text from reopening the
                        // section if it appears again later in the bill.
                        template.remove(sectionKey);
                        // With an empty START_OFFSET, n keeps its previous value, so a section met
                        // while n is -1 stays closed until another section sets an offset.
                        if (!TextUtils.isEmpty(offset_string)) {
                            n = Integer.parseInt(offset_string);
                        }
                        if(!TextUtils.isEmpty(end_offset_str)) {
                            end_offset=Integer.parseInt(end_offset_str);
                        }
                        break;
                    }
                }
                // Only lines inside an open section, past its start offset, reach the field
                // mapping below.
                if(n==0) {
                    //把该行内容按照模板的规则分割
                    String splitter = item.get("DELIMITER");
                    // An empty DELIMITER and the word "SPACE" both mean a single space, which
                    // matches the collapsed spacing of the line.
                    if(TextUtils.isEmpty(splitter))
                        splitter = " ";
                    if("SPACE".equals(splitter)){
                        splitter=" ";
                    }
                    // Escaped so that a delimiter such as "|" splits literally instead of acting
                    // as regex alternation.
                    String splitterRegex=escapeRegex(splitter);
                    String field = item.get("END_FLAG");
                    //如果该行以分隔符开头，去除
                    if(line.startsWith(splitter)) {
                        // Without this, a row like "|a|b|" would split with an empty first column
                        // and shift every template index by one; after removal, column 0 is "a".
                        line=line.replaceFirst(splitterRegex, "");
                    }
                    // The header row is normalised the same way as the line so that its column
                    // count can be compared with the row's.
                    String headFormatLine=item.get("HEAD_FORMAT");
                    if(!TextUtils.isEmpty(headFormatLine)) {
                        headFormatLine=headFormatLine.trim().replaceAll(" +", " ");
                        if(headFormatLine.startsWith(splitter)) {
                            headFormatLine=headFormatLine.replaceFirst(splitterRegex, "");
                        }
                    }
                    // Set when this line wrote at least one field; it decides whether this section
                    // is crossed off moneyFields.
                    boolean extracted = false;
                    // END_FLAG closes a detail section on the line that carries it, and that line
                    // is not parsed. For MONEY_RECORD, END_FLAG is handled here only in money mode
                    // 2; mode 0 checks it after reading labels.
                    if(!TextUtils.isEmpty(field) && line.startsWith(field)
                            && (!flag.equals("MONEY_RECORD") || moneyMode.equals("2"))) {                   //判断结束项在该行内容存在
                        // Money mode 2 with END_OFFSET "1": the first END_FLAG line moves
                        // end_offset to 0 and sets n to 2. The next line is skipped, and from the
                        // line after that the collected columns are mapped. A second END_FLAG line
                        // then finds end_offset at 0 and closes the section.
                        if(flag.equals("MONEY_RECORD") && moneyMode.equals("2") && (end_offset!=0)) {
                            n = 2;
                            end_offset--;
                        } else {
                            n=-1;
                        }
                    } else {
                        //USELESS_FLAG标识的行直接跳过
                        if(!TextUtils.isEmpty(offset_flag)) {
                            // Each comma-separated entry is a plain prefix, not a regex; any match
                            // skips the line with the section still open and n unchanged.
                            String[] offsetStr=offset_flag.split(",");
                            for (int i = 0; i < offsetStr.length; i++) {
                                if(line.startsWith(offsetStr[i])) {
                                    continue lines;
                                }
                            }
                        }
                        String[] array  = line.split(splitterRegex);
                        // A row with fewer columns than HEAD_FORMAT is skipped when the section
                        // has no END_FLAG or the row has at most one column. For example, a header
                        // "A B C" and a row "x y" in a section without END_FLAG drop that row.
                        if(!TextUtils.isEmpty(headFormatLine) && (TextUtils.isEmpty(field)||array.length <= 1)
                                && headFormatLine.split(splitterRegex).length > array.length) {
                            //表头字段数多于该行字段数，跳过该行
                            continue lines;
                        }
                        // Template keys that are not control keys are output field names, and
                        // their values say where to find each field.
                        Iterator<String> it2 = item.keySet().iterator();
                        // Money mode 0: the template value is the label text, and the field value
                        // is the number printed after that label anywhere on the line. For
                        // example, label "Avail" on the line "Fee 3.5 Avail 2345.60 Frozen 0"
                        // gives "2345.60".
                        if (flag.equals("MONEY_RECORD") && moneyMode.equals("0")) {
                            //按字段名查找，取字段名后面的数字
                            while (it2.hasNext()) {
                                String fieldLine = it2.next();
                                if("START_FLAG".equals(fieldLine)||"START_OFFSET".equals(fieldLine)||"END_FLAG".equals(fieldLine)||"DELIMITER".equals(fieldLine)||"HEAD_FORMAT".equals(fieldLine)||"END_OFFSET".equals(fieldLine)||"USELESS_FLAG".equals(fieldLine)) {
                                    continue;
                                }
                                // The label's spacing is collapsed because the line itself had
                                // runs of spaces collapsed above.
                                String value = item.get(fieldLine).replaceAll(" +", " ");
                                if(!line.contains(value)) {
                                    continue;
                                }
                                // Only the first occurrence of the label is examined: it must
                                // start the line or follow a space, so a label does not match
                                // inside a longer word.
                                int index = line.indexOf(value);
                                //字段名前面必须是空格
                                if(index!=0&&line.charAt(line.indexOf(value)-1)!=' ') {
                                    continue;
                                }
                                // Everything after the label is passed to extractNumericPrefix,
                                // which skips leading non-numeric text and stops at the first
                                // character that ends the number.
                                String fieldValue=extractNumericPrefix(line.substring(line.indexOf(value) + value.length()));
                                rowObj.put(fieldLine,fieldValue );
                                extracted = true;
                                moneyExtracted = true;
                            }
                            // In mode 0 the END_FLAG line is read for labels like any other line
                            // and only then closes the section.
                            if (!TextUtils.isEmpty(item.get("END_FLAG"))&& (line.startsWith(item.get("END_FLAG")))) {
                                n = -1;
                            }
                        } else if (flag.equals("MONEY_RECORD") && moneyMode.equals("2")) {
                            //多行资金内容先收集起来，到最后一行再按下标取值
                            if (fields == null) {
                                // Money mode 2: columns from each line are appended to one list,
                                // and template indexes refer to the combined list. Rows "a b" and
                                // "c d" give [a, b, c, d], so index 2 yields "c".
                                fields = new ArrayList<>();
                            }
                            fields.addAll(Arrays.asList(array));
                            // Fields are mapped only after the last END_OFFSET step, so indexes
                            // pointing at later lines resolve against the full list.
                            if (end_offset == 0) {
                                while (it2.hasNext()) {
                                    String fieldLine = it2.next();
                                    if("START_FLAG".equals(fieldLine)||"START_OFFSET".equals(fieldLine)||"END_FLAG".equals(fieldLine)||"DELIMITER".equals(fieldLine)||"HEAD_FORMAT".equals(fieldLine)||"END_OFFSET".equals(fieldLine)||"USELESS_FLAG".equals(fieldLine)) {
                                        continue;
                                    }
                                    String value = item.get(fieldLine);
                                    int index;
                                    // Values that are not integers give -1 and are ignored;
                                    // NumberFormatException is caught here so that one bad mapping
                                    // does not abandon the line.
                                    try {
                                        index=Integer.parseInt(value);
                                    }catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        index=-1;
                                    }
                                    // An index past the collected columns leaves the field unset
                                    // rather than failing.
                                    if (index!=-1&&fields.size() > index) {
                                        String fieldValue = fields.get(index);
                                        if (!TextUtils.isEmpty(fieldValue)) {
                                            rowObj.put(fieldLine, fieldValue.trim());
                                            extracted = true;
                                            moneyExtracted = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            //按模板中的下标取分割后的值
                            while (it2.hasNext()) {
                                // Default mapping: each template value is the column index of the
                                // field on this one line.
                                String fieldLine = it2.next();
                                if("START_FLAG".equals(fieldLine)||"START_OFFSET".equals(fieldLine)||"END_FLAG".equals(fieldLine)||"DELIMITER".equals(fieldLine)||"HEAD_FORMAT".equals(fieldLine)||"END_OFFSET".equals(fieldLine)||"USELESS_FLAG".equals(fieldLine)) {
                                    continue;
                                }
                                String value = item.get(fieldLine);
                                int index;
                                try {
                                    index=Integer.parseInt(value);
                                }catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    index=-1;
                                }
                                // Out-of-range indexes and empty columns are skipped, so short
                                // rows produce objects with fewer keys.
                                if (index!=-1&&array.length > index) {
                                    String fieldValue = array[index];
                                    if (!TextUtils.isEmpty(fieldValue)) {
                                        String trimmed = fieldValue.trim();
                                        rowObj.put(fieldLine, trimmed);
                                        // Totals use the trimmed text as printed; a non-numeric
                                        // OFFSETPL or DSYK throws NumberFormatException, and the
                                        // catch below abandons the rest of the line.
                                        if ("MONEY_RECORD".equals(flag)) {
                                            moneyExtracted = true;
                                        }
                                        // Worked example: PING_DETAIL rows with OFFSETPL "120.5"
                                        // and "-20" leave pcykTotal at 100.5.
                                        if (flag.equals("PING_DETAIL") && fieldLine.equals("OFFSETPL")) {
                                            pcykTotal = new BigDecimal(trimmed).add(pcykTotal);
                                        } else if (flag.equals("OPI_DETAIL") && fieldLine.equals("DSYK")) {
                                            dsykTotal = new BigDecimal(trimmed).add(dsykTotal);
                                        }
                                        extracted = true;
                                    }
                                }
                            }
                            // putOffsetProfit may overwrite OFFSETPL in rowObj with a value computed
                            // from prices. pcykTotal has already added the printed value above.
                            if (flag.equals("PING_DETAIL")) {
                                // rowObj is copied into a plain string map so that
                                // getContractMultiplier and putOffsetProfit read string values by
                                // field name.
                                HashMap<String, String> objMap = JSON.parseObject(rowObj.toString(),
                                        new TypeReference<HashMap<String, String>>() {});
                                putOffsetProfit(rowObj, objMap, getContractMultiplier(contractInfoMap, objMap));
                            }
                            // MONEY_RECORD in any mode other than 0 or 2 occupies exactly one
                            // parsed line, after which the section closes.
                            if (flag.equals("MONEY_RECORD")) {
                                n = -1;
                            }
                        }
                        // A section is stored only if it is MONEY_RECORD or DEALFIELD marks it
                        // with "1". The array is re-put under flag on each row, and it is the same
                        // instance. A fresh rowObj keeps the next row from writing into the stored
                        // one.
                        if (flag.equals("MONEY_RECORD") || "1".equals(dealField.get(flag))) {
                            // Detail rows are appended even when no field was filled, so each
                            // parsed row line yields one entry in the array.
                            if (arr != null && !flag.equals("MONEY_RECORD") && rowObj != null) {
                                arr.add(rowObj);
                                billObj.put(flag, arr);
                                //重新新建一个obj用于接收下一行的解析内容
                                rowObj = new JSONObject();
                            } else if (rowObj != null) {
                                // An empty money object is never stored, so a money line with no
                                // matching fields leaves an earlier stored MONEY_RECORD in place.
                                if (!rowObj.isEmpty()) {
                                    billObj.put(flag, rowObj);
                                }
                            }
                        }
                    }
                    // Removing a name that is not in the list, or removing it a second time, does
                    // nothing.
                    if (extracted) {
                        moneyFields.remove(flag);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Post-processing runs only if at least one MONEY_RECORD field was read; each lookup of a
        // money field is guarded so that a missing key leaves the name null.
        if(moneyExtracted) {
            JSONObject moneyRecord = billObj.getJSONObject("MONEY_RECORD");
            String pcyk_name = null;
            try {
                pcyk_name=moneyRecord.getString("PCYK_NAME");
            } catch (Exception e) {
                pcyk_name=null;
            }
            String ccdsyk_name = null;
            try {
                ccdsyk_name=moneyRecord.getString("CCDSYK_NAME");
            } catch (Exception e) {
                ccdsyk_name=null;
            }
            String bzjzy_name = null;

            try {
                bzjzy_name=moneyRecord.getString("BZJZY_NAME");
            } catch (Exception e) {
                bzjzy_name=null;
            }
            // When a margin value exists it is also copied under ZBZJ_NAME in the stored money
            // record.
            if(!TextUtils.isEmpty(bzjzy_name)) {
                moneyRecord.put("ZBZJ_NAME",bzjzy_name );
                billObj.put("MONEY_RECORD", moneyRecord);
            }
            //平仓盈亏和持仓盯市盈亏缺失时使用明细中累加的值
            if(TextUtils.isEmpty(pcyk_name)||TextUtils.isEmpty(ccdsyk_name)) {
                // Only the missing totals are filled in; for example, a bill whose money block
                // lacks PCYK_NAME gets the sum of its PING_DETAIL OFFSETPL values, written as
                // plain decimal text such as "100.5".
                if(TextUtils.isEmpty(pcyk_name))moneyRecord.put("PCYK_NAME", pcykTotal.toPlainString());
                if(TextUtils.isEmpty(ccdsyk_name))moneyRecord.put("CCDSYK_NAME",dsykTotal.toPlainString());
                billObj.put("MONEY_RECORD", moneyRecord);
            }
        }
        BillParseResult result = new BillParseResult();
        result.setData(billObj);
        result.setFinished(finish);
        // Both conditions are needed: a bill whose flagged sections all appeared but whose money
        // lines yielded nothing is still reported as not matched.
        if(moneyFields.size()==0&&moneyExtracted){
            result.setMatched(true);
        }
        return result;
    }

    /**
     * Follows the same section and offset scheme as parseTemplateBill. It does not filter sections
     * for option mode or check the bill date. START_FLAG is matched only literally and END_OFFSET
     * is not used. Instead it supports money mode 3 with per-currency columns, exchange-name lines
     * and buy/sell detection from spacing.
     */
    private BillParseResult parseSimpleTemplateBill(BillReadBean readBean, JSONObject root) throws Exception{

        // Template lookup is identical to parseTemplateBill: future type first, then "-" plus the
        // interface type, else NoBillTemplateException.
        JSONObject billTemplateJsonObject=root.getJSONObject("billTemplate");
        JSON billTemplate = null;
        billTemplate = billTemplateJsonObject.getJSONObject(readBean.getFutureType());

        if (billTemplate == null) {
            String defaultBilLType = AppUtils.newStringBuilder("-").append(readBean.getInterfaceType()).toString();
            AppLogger.enqueueLog("Trade", "Analysis", "查找默认账单模板：" + defaultBilLType);
            billTemplate = billTemplateJsonObject.getJSONObject(defaultBilLType);
        }
        if (billTemplate == null)
            throw new NoBillTemplateException();
        HashMap<String, HashMap<String, String>> template = JSON.parseObject(billTemplate.toString(),
                new TypeReference<LinkedHashMap<String, HashMap<String, String>>>() {});
        JSONObject billObj = new JSONObject();
        HashMap<String,String> dealField = template.get("DEALFIELD");
        String moneyMode = dealField.get("MONEY_MODE");
        ArrayList<String> moneyFields = collectFlaggedFields(dealField);
        //将账单读取为输入流读入，处理空格为解析做准备
        InputStream is = new ByteArrayInputStream(readBean.getContent().getBytes(Charset.forName("UTF-8")));
        BufferedReader reader = new BufferedReader(new InputStreamReader(is,Charset.forName("UTF-8")));
        billObj.put("BILL_DATE", readBean.getDate());
        //校验账单是否匹配用
        boolean moneyExtracted = false;
        JSONArray currencyArr = null;
        String exchName=null;
        HashMap<String, String> item = null;
        JSONObject rowObj = null;
        String offset_flag = null;
        String flag = null;
        JSONArray arr = null;
        String bidStartPos=null,gapSize=null;
        boolean finish=false;
        int n = -1;
        String line;
        lines:
        while ((line = reader.readLine()) != null) {
            if(n>0) {    //对于需要行跳过的情况进行判断
                n--;
                if(n!=0) {
                    continue;
                }
            }
            try {
                Iterator<String> it = template.keySet().iterator();
                // Only the full-width space is replaced and the ends trimmed. Inner runs of spaces
                // are kept, because the buy/sell detection below counts them and the prefix checks
                // see the original spacing.
                line=line.replaceAll("\\u3000", " ").trim();
                while (it.hasNext()) {
                    //遍历模板
                    String sectionKey = it.next();
                    HashMap<String, String> current = template.get(sectionKey);
                    if (current == null) {
                        continue;
                    }
                    String value = current.get("START_FLAG");
                    // The prefix must match exactly as written, with no alternative spellings and
                    // no space collapsing of the START_FLAG itself.
                    if (value == null || !line.startsWith(value)) {
                        continue;
                    }
                    item = current;
                    flag = sectionKey;
                    finish=true;
                    rowObj = new JSONObject();
                    //如果不是资金账单，定一个存储交易信息的数组
                    if (!(flag.equals("DEALFIELD") ||flag.equals("MONEY_RECORD") || (flag.equals("MONEY_RECORD_NEW"))))
                        arr = new JSONArray();
                    // Besides the shared keys, this parser reads BID_START_INDEX and GAP_INDEX,
                    // which enable the buy/sell inference for the rows of the opened section.
                    String offset_string = item.get("START_OFFSET")
                            ,end_offset=item.get("END_OFFSET");
                    offset_flag=item.get("USELESS_FLAG");
                    bidStartPos=item.get("BID_START_INDEX");
                    gapSize=item.get("GAP_INDEX");
                    // As in the other parser, removing the key right before breaking keeps the
                    // iterator unused after the change and lets each section open only once.
                    template.remove(sectionKey);
                    if (!TextUtils.isEmpty(offset_string)) {
                        n = Integer.parseInt(offset_string);
                    }
                    // END_OFFSET is parsed only for its format: a non-numeric value throws, and
                    // the catch-all below drops the rest of this line.
                    if(!TextUtils.isEmpty(end_offset)) {
                        //只校验END_OFFSET格式
                        Integer.parseInt(end_offset);
                    }
                    break;
                }
                if(n==0) {
                    //把该行内容按照模板的规则分割
                    String splitter = item.get("DELIMITER");
                    if(TextUtils.isEmpty(splitter))
                        splitter = " ";
                    if("SPACE".equals(splitter)){
                        splitter=" ";
                    }
                    String splitterRegex=escapeRegex(splitter);
                    // Splitting uses a space-collapsed copy, while prefix checks and the space
                    // counting below still use the original line.
                    String[] lineStrs = line.replaceAll(" +", " ").trim().split(splitterRegex);
                    String field = item.get("END_FLAG");
                    boolean extracted = false;
                    // END_FLAG closes any section here, MONEY_RECORD included, and the closing
                    // line is not parsed.
                    if(!TextUtils.isEmpty(field) && line.startsWith(field)) {                   //判断结束项在该行内容存在
                        n = -1;
                    } else {
                        //USELESS_FLAG标识的行直接跳过
                        if(!TextUtils.isEmpty(offset_flag)) {
                            String[] offsetStr=offset_flag.split(",");
                            for (int i = 0; i < offsetStr.length; i++) {
                                if(line.startsWith(offsetStr[i])) {
                                    continue lines;
                                }
                            }
                        }
                        Iterator<String> it2 = item.keySet().iterator();
                        // Money mode 3: a line starting with a field's label puts the first value
                        // after the label into MONEY_RECORD and the remaining values, by position,
                        // into one object per extra column. "Balance 100 200 300" gives
                        // Balance=100 in the record and two currency objects holding 200 and 300.
                        if(flag.equals("MONEY_RECORD") && moneyMode.equals("3")) {
                            //资金项第一列放入资金记录，其余列按币种放入币种数组
                            while (it2.hasNext()) {
                                String fieldLine = it2.next();
                                if ("START_FLAG".equals(fieldLine) || "START_OFFSET".equals(fieldLine) || "END_FLAG".equals(fieldLine) || "DELIMITER".equals(fieldLine) || "HEAD_FORMAT".equals(fieldLine) || "END_OFFSET".equals(fieldLine)) {
                                    continue;
                                }
                                // The label must begin the line; a label appearing elsewhere on
                                // the line is ignored.
                                String value = item.get(fieldLine);
                                if (!line.startsWith(value)) {
                                    continue;
                                }
                                String[] values = line.substring(line.indexOf(value) + value.length()).replaceAll(" +", " ").trim().split(splitterRegex);
                                if (values.length <= 0) {
                                    continue;
                                }
                                rowObj.put(fieldLine, values[0]);
                                // The currency array is sized once, from the first label line with
                                // extra values, and later lines write into those same objects by
                                // position.
                                if(values.length>1 && currencyArr==null) {
                                    currencyArr = new JSONArray();
                                    for (int i = 1; i < values.length; i++) {
                                        currencyArr.add(new JSONObject());
                                    }
                                }
                                if(values.length>1) {
                                    for (int i = 0; i < values.length; i++) {
                                        if(i!=0) {
                                            currencyArr.getJSONObject(i-1).put(fieldLine,values[i]);
                                        }
                                    }
                                }
                                extracted = true;
                            }
                            // Set for every line read in mode 3, whether or not any label matched
                            // it.
                            moneyExtracted = true;
                            if (!TextUtils.isEmpty(item.get("END_FLAG"))&& (line.startsWith(item.get("END_FLAG")))) {
                                n = -1;
                            }
                        } else if(lineStrs.length!=1||rowObj==null) {
                            for (; it2.hasNext();) {
                                String fieldLine = it2.next();
                                if("START_FLAG".equals(fieldLine)||"START_OFFSET".equals(fieldLine)||"END_FLAG".equals(fieldLine)||"DELIMITER".equals(fieldLine)||"HEAD_FORMAT".equals(fieldLine)||"END_OFFSET".equals(fieldLine)
                                        ||"USELESS_FLAG".equals(fieldLine)||"BID_START_INDEX".equals(fieldLine)||"GAP_INDEX".equals(fieldLine)) {
                                    continue;
                                }
                                String value = item.get(fieldLine);
                                int index;
                                try {
                                    index=Integer.parseInt(value);
                                }catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    index=-1;
                                }
                                // Unlike parseTemplateBill, a field found in range counts as
                                // extracted even when its column is empty.
                                if (index!=-1&&lineStrs.length > index) {
                                    String fieldValue = lineStrs[index];
                                    if (!TextUtils.isEmpty(fieldValue)) {
                                        rowObj.put(fieldLine, fieldValue.trim());
                                    }
                                    extracted = true;
                                }
                            }
                            //根据买卖方向字段后的空格数判断买卖方向
                            if (!TextUtils.isEmpty(bidStartPos) && !TextUtils.isEmpty(gapSize)) {
                                // BID_START_INDEX is the column holding the direction text and
                                // GAP_INDEX the space-count threshold; both must be integers, or
                                // the line is abandoned by the catch-all.
                                int bidStart = Integer.parseInt(bidStartPos);
                                int gap = Integer.parseInt(gapSize);
                                if (lineStrs.length > bidStart) {
                                    String bidField = lineStrs[bidStart];
                                    int bidEnd = 0;
                                    // Walks the original line column by column so that the search
                                    // for the direction column starts after the earlier columns
                                    // and does not hit an identical earlier value.
                                    for (int k = 0; k < bidStart; k++) {
                                        bidEnd = line.indexOf(lineStrs[k], bidEnd) + lineStrs[k].length();
                                    }
                                    // Worked example: with BID_START_INDEX "2", GAP_INDEX "3" and
                                    // the line "A  B  X     Y", the walk ends at offset 4. "X" is
                                    // found at 6, rest is "     Y" and holds 5 spaces.
                                    String rest = line.substring(line.indexOf(bidField, bidEnd) + bidField.length());
                                    int spaces = 0;
                                    while (spaces < rest.length() && rest.charAt(spaces) == ' ') {
                                        spaces++;
                                    }
                                    // A rest that is empty or all spaces, as when the direction
                                    // column is last on the trimmed line, counts as 0 spaces.
                                    if (spaces >= rest.length()) {
                                        spaces = 0;
                                    }
                                    // More spaces than GAP_INDEX records "卖"; otherwise "买" is
                                    // recorded, so in the example above 5 > 3 gives "卖".
                                    if (spaces > gap) {
                                        rowObj.put("BID", "卖");
                                    } else {
                                        rowObj.put("BID", "买");
                                    }
                                }
                            }
                        } else {
                            //只有一个字段的行记为交易所名称
                            exchName=lineStrs[0].trim();
                            // The name is kept across rows and added as EXCH_NAME to every later
                            // detail row until another single-column line replaces it.
                            continue lines;
                        }
                        // Same storage rule as parseTemplateBill, except that here the money
                        // object is stored even when it is empty.
                        if (flag.equals("MONEY_RECORD") || "1".equals(dealField.get(flag))) {
                            if(arr!=null&&!flag.equals("MONEY_RECORD")&&rowObj!=null) {
                                if(!TextUtils.isEmpty(exchName)) {
                                    rowObj.put("EXCH_NAME",exchName);
                                }
                                arr.add(rowObj);
                                billObj.put(flag, arr);
                                //重新建一个obj用于接收下一行的解析内容
                                rowObj = new JSONObject();
                            }else if(rowObj!=null) {
                                // Each stored money line replaces the previous MONEY_RECORD
                                // object, so the last one wins.
                                billObj.put(flag, rowObj);
                            }
                        }
                    }
                    // As in parseTemplateBill, crossing off a section that was already removed is
                    // a no-op.
                    if (extracted) {
                        moneyFields.remove(flag);
                    }
                }
            }catch(Exception e1){
                e1.printStackTrace();
            }

        }

        // Currency columns are published only if money lines were read and at least one label line
        // had more than one value.
        if(moneyExtracted&&currencyArr!=null&&currencyArr.size()>0) {
            billObj.put("MONEY_CURRENCY", currencyArr);
        }
        BillParseResult result = new BillParseResult();
        result.setData(billObj);
        result.setFinished(finish);
        if(moneyFields.size()==0&&moneyExtracted){
            result.setMatched(true);
        }
        return result;

    }


    /**
     * Returns null when the future type passes neither TradeUtils test. Exceptions from either
     * parser, NoBillTemplateException included, are printed and rethrown unchanged.
     */
    BillParseResult analyzeBill(BillReadBean billBean, JSONObject root) throws Exception{
        AppLogger.enqueueLog("Trade", "Analysis",
                AppUtils.newStringBuilder("开始解析账单：").append(billBean.toString()).toString());
        // Option mode holds for the whole parse of this bill and is overwritten on the next call.
        if("3".equals(billBean.getInterfaceType())) {
            this.optionFlag=true;
        }else {
            this.optionFlag=false;
        }
        BillParseResult billResult = null;
        try {
            if(TradeUtils.isCodeZero(billBean.getFutureType())) {
                //根据模板进行账单解析的逻辑
                billResult=parseTemplateBill(billBean,root);
            }else if(TradeUtils.isTypeTwo(billBean.getFutureType())) {
                billResult=parseSimpleTemplateBill(billBean,root);
            }
        }catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
        return billResult;
    }



    /**
     * Builds a bill from the cached fund list in TradeCache instead of bill text. An empty list
     * gives an empty object, without even BILL_DATE. Any exception while filling entries stops the
     * loop and returns what was filled so far.
     */
    public JSONObject buildBillFromFixMoney(BillReadBean bean) {
        JSONObject billResult=new JSONObject();
        String date=bean.getDate();
        // The list is copied into an array once, and every entry is cast to FixMoneyResBean; a
        // different element type throws and ends the loop through the catch.
        Parcelable[] array = TradeCache.getMoneyList().toArray(new Parcelable[TradeCache.getMoneyList().size()]);
        JSONArray moneyArray=new JSONArray();
        if(array.length>0) {
            try {
                billResult.put("BILL_DATE",date);
                for (int i = 0; i < array.length; i++) {
                    JSONObject payload = new JSONObject();
                    FixMoneyResBean info=(FixMoneyResBean)array[i];
                    // An empty last balance becomes "0" and is used without passing through
                    // SeNumToDiNum like the other amounts.
                    String pre_balance = info.getLastBalance().equals("")?"0":info.getLastBalance();
                    String balance = TradeUtils.SeNumToDiNum(TradeUtils.formatDecimal(info.getDynamicEquity(),2));
                    String avail = TradeUtils.SeNumToDiNum(TradeUtils.formatDecimal(info.getAvailableFunds(),2));
                    String close_profit = TradeUtils.SeNumToDiNum(TradeUtils.formatDecimal(info.getCloseProfit(),2));
                    String open_profit = TradeUtils.SeNumToDiNum(TradeUtils.formatDecimal(info.getFloatingPnl(),2));
                    String margin = TradeUtils.SeNumToDiNum(info.getAvailableFundsOrMargin());
                    String market_equity = TradeUtils.SeNumToDiNum(info.getEquityText());
                    String frozen = TradeUtils.SeNumToDiNum(info.getTotalFrozen());
                    // For interface types "201", "2" and "5" the frozen amount comes from
                    // getFrozenAmount instead of the total frozen value.
                    if("201".equals(bean.getInterfaceType())||"2".equals(bean.getInterfaceType())||"5".equals(bean.getInterfaceType())){
                        frozen=TradeUtils.SeNumToDiNum(info.getFrozenAmount());
                    }
                    // Order fees of "" or "0.00" become "0" before conversion, so the BigDecimal
                    // sum below always receives a number for this part.
                    String coms_frozen = (info.getOrderFee().equals("")||info.getOrderFee().equals("0.00"))?"0":info.getOrderFee();
                    coms_frozen = TradeUtils.SeNumToDiNum(coms_frozen);
                    // GDDJ_NAME is the frozen amount plus frozen fees, both parsed as BigDecimal;
                    // for example "100.5" and "2" give "102.5". Text that is not a decimal throws,
                    // which ends the loop.
                    String frozen_count = new BigDecimal(frozen).add(new BigDecimal(coms_frozen)).toPlainString();
                    String pre_acc = TradeUtils.SeNumToDiNum(info.getCashBalance());
                    String ccl = TradeUtils.SeNumToDiNum(info.getFeeTotal());
                    String crj1=(info.getDayNetChange().equals("")||info.getDayNetChange().equals("0.00"))?"0":info.getDayNetChange();
                    String crj = TradeUtils.SeNumToDiNum(crj1);
                    payload.put("QCQY_NAME", pre_balance);	//期初权益
                    payload.put("QMJC_NAME",balance);	//期末结存
                    payload.put("KHQY_NAME",balance);	//客户权益
                    payload.put("BZJZY_NAME",margin);	//保证金占用
                    payload.put("SXF_NAME",ccl);	//手续费
                    payload.put("KYZJ_NAME",avail);	//可用资金
                    payload.put("CRJ_NAME", crj);
                    payload.put("PCYK_NAME",close_profit);	//平仓盈亏
                    payload.put("CCDSYK_NAME",open_profit);	//持仓盯市盈亏
                    payload.put("GDDJ_NAME",frozen_count);
                    payload.put("ZBZJ_NAME",market_equity);
                    // When TradeUtils.isCodeZero holds for the future type, only the first cached
                    // entry is used: it becomes MONEY_RECORD with QLJSZ_NAME added, and the loop
                    // stops.
                    if(TradeUtils.isCodeZero(bean.getFutureType())&&i==0) {
                        payload.put("QLJSZ_NAME", pre_acc);
                        billResult.put("MONEY_RECORD",payload);
                        break;
                    }else if(TradeUtils.isTypeTwo(bean.getFutureType())){
                        // Currency codes "1", "2", "4", "6", "7", "8" and "5" each pick their own
                        // string resources. The primary variant is used when isSuccess is true,
                        // the plain name when getMarketProfit is empty, and otherwise the name
                        // followed by the market profit in parentheses. Code "5" uses one resource
                        // in every case, and any other code yields an empty string.
                        payload.put("CURRENCY", info.getCurrencyCode().equals("1")?(info.isSuccess()?MyApplication.getAppContext().getResources().getString(R.string.currency_rmb_peimary):(TextUtils.isEmpty(info.getMarketProfit()))?MyApplication.getAppContext().getResources().getString(R.string.currency_rmb):(MyApplication.getAppContext().getResources().getString(R.string.currency_rmb)+'('+info.getMarketProfit()+')')):(info.getCurrencyCode().equals("2")?(info.isSuccess()?MyApplication.getAppContext().getResources().getString(R.string.currency_usd_peimary):(TextUtils.isEmpty(info.getMarketProfit()))?MyApplication.getAppContext().getResources().getString(R.string.currency_usd):(MyApplication.getAppContext().getResources().getString(R.string.currency_usd)+'('+info.getMarketProfit()+')')):(info.getCurrencyCode().equals("4")?(info.isSuccess()?MyApplication.getAppContext().getResources().getString(R.string.currency_eur_peimary):(TextUtils.isEmpty(info.getMarketProfit()))?MyApplication.getAppContext().getResources().getString(R.string.currency_eur):(MyApplication.getAppContext().getResources().getString(R.string.currency_eur)+'('+info.getMarketProfit()+')')):(info.getCurrencyCode().equals("6")?(info.isSuccess()?MyApplication.getAppContext().getResources().getString(R.string.currency_hkd_peimary):(TextUtils.isEmpty(info.getMarketProfit()))?MyApplication.getAppContext().getResources().getString(R.string.currency_hkd):(MyApplication.getAppContext().getResources().getString(R.string.currency_hkd)+'('+info.getMarketProfit()+')')):(info.getCurrencyCode().equals("7")?(info.isSuccess()?MyApplication.getAppContext().getResources().getString(R.string.currency_jpy_peimary):(TextUtils.isEmpty(info.getMarketProfit()))?MyApplication.getAppContext().getResources().getString(R.string.currency_jpy):(MyApplication.getAppContext().getResources().getString(R.string.currency_jpy)+'('+info.getMarketProfit()+')')):(info.getCurrencyCode().equals("8")?(info.isSuccess()?MyApplication.getAppContext().getResources().getString(R.string.currency_gbp_peimary):(TextUtils.isEmpty(info.getMarketProfit()))?MyApplication.getAppContext().getResources().getString(R.string.currency_gbp):(MyApplication.getAppContext().getResources().getString(R.string.currency_gbp)+'('+info.getMarketProfit()+')')):(info.getCurrencyCode().equals("5")?(info.isSuccess()?MyApplication.getAppContext().getResources().getString(R.string.currency_myr):(TextUtils.isEmpty(info.getMarketProfit()))?MyApplication.getAppContext().getResources().getString(R.string.currency_myr):(MyApplication.getAppContext().getResources().getString(R.string.currency_myr)+'('+info.getMarketProfit()+')')):"")))))));
                        // The entry flagged by isSuccess becomes MONEY_RECORD (a later one
                        // overwrites an earlier one); all others are collected for MONEY_CURRENCY.
                        if(info.isSuccess()) {
                            billResult.put("MONEY_RECORD",payload);
                        }else{
                            moneyArray.add(payload);
                        }
                    }
                }
                // MONEY_CURRENCY is written only for the isTypeTwo layout and only if some entry
                // was not flagged by isSuccess.
                if(TradeUtils.isTypeTwo(bean.getFutureType())&&moneyArray.size()>0) {
                    billResult.put("MONEY_CURRENCY", moneyArray);
                }
            }catch(Exception e) {
                // Printed and swallowed, so callers always get an object back, possibly partly
                // filled.
                e.printStackTrace();
            }
        }
        return billResult;
    }

    /**
     * A non-static inner class, so each instance is tied to a BillTemplateReader. The parsers
     * raise it with no message when neither template key exists.
     */
    public class NoBillTemplateException extends Exception {
        public NoBillTemplateException() {
        }

        public NoBillTemplateException(String message) {
            super(message);
        }

        public NoBillTemplateException(String message, Throwable cause) {
            super(message, cause);
        }

        public NoBillTemplateException(Throwable cause) {
            super(cause);
        }
    }

    //收集DEALFIELD中值为1的字段，解析到对应项后移除，全部移除即表示解析完整
    private ArrayList<String> collectFlaggedFields(HashMap<String, String> map) {
        // Example: DEALFIELD {"MONEY_MODE":"1","OPI_DETAIL":"1","PING_DETAIL":"0"} yields
        // ["OPI_DETAIL"]. Only the exact value "1" counts.
        ArrayList<String> noNullFields=new ArrayList<>();
        map.keySet();
        for (Iterator<String> it2 = map.keySet().iterator(); it2.hasNext();) {
            String fieldLine = it2.next();
            // These three keys hold settings rather than section names, so they are never required
            // to be parsed.
            if ("FUTURE_NAME".equals(fieldLine)||"BILLFORMAT_NEWDATE".equals(fieldLine)||"MONEY_MODE".equals(fieldLine)) {
                //剔除以上3项
                continue;
            }
            String value = map.get(fieldLine);
            if ("1".equals(value)) {
                noNullFields.add(fieldLine);
            }
        }
        return noNullFields;
    }

    /**
     * Only C or P at index 3 or later counts. "m2109-C-3000" is treated as an option, while
     * "SC2109" is not, because its C sits at index 1.
     */
    private boolean isOptionContract(String contract) {
        boolean flag=false;//C或P出现在第4位及以后视为期权合约
        if(!TextUtils.isEmpty(contract)) {
            // lastIndexOf is used, so any C or P from the fourth character on counts, wherever
            // else the letter appears.
            if(contract.contains("C")&&contract.lastIndexOf("C")>=3) {
                flag=true;
            }
            if(contract.contains("P")&&contract.lastIndexOf("P")>=3) {
                flag=true;
            }
        }
        return flag;
    }

    //按开仓价与成交价计算平仓盈亏
    private void putOffsetProfit(JSONObject row,HashMap<String,String> map,float constractSize) throws JSONException {
        // Nothing is written unless the multiplier is positive and OPEN_PRICE, MATCH_PRICE and
        // MATCH_VOL are all present, in which case the printed OFFSETPL is kept.
        float offSetProfit=0;
        if(constractSize>0){
            String bid=map.get("BID");
            String open_price=map.get("OPEN_PRICE");
            String cPrice=map.get("MATCH_PRICE");
            String vol=map.get("MATCH_VOL");
            // Prices and volume must be decimal text; a non-numeric value throws
            // NumberFormatException to the caller, which abandons the row line.
            if(open_price==null||cPrice==null||vol==null){
                return;
            }
            BigDecimal openPrice=new BigDecimal(open_price);
            BigDecimal currentPrice=new BigDecimal(cPrice);
            BigDecimal volNum=new BigDecimal(vol);
            BigDecimal cPriceDec=new BigDecimal(constractSize);
            // With BID present but matching neither direction, OFFSETPL is overwritten with "0.0".
            if(!TextUtils.isEmpty(bid)){
                // Buy markers are checked first, so a BID containing both kinds of marker uses the
                // buy formula.
                if(bid.contains("买")||bid.contains("B")||bid.contains("b")){
                    offSetProfit=openPrice.subtract(currentPrice).multiply(volNum).multiply(cPriceDec).floatValue();
                }else if(bid.contains("卖")||bid.contains("S")||bid.contains("s")){
                    offSetProfit=currentPrice.subtract(openPrice).multiply(volNum).multiply(cPriceDec).floatValue();
                }
                // Example: BID "卖", OPEN_PRICE 100, MATCH_PRICE 105, MATCH_VOL 2 and multiplier 10
                // give (105-100)*2*10 = 100, written as "100.0" because of the float conversion.
                row.put("OFFSETPL",String.valueOf(offSetProfit));

            }
        }
    }

    //获取合约乘数，先查缓存，再查模板中的合约信息，期货再从市场品种信息中取每手数量
    private float getContractMultiplier(HashMap<String, String> contractInfoMap,HashMap<String,String> row) {
        // This local flag shadows the field: here option status comes from the contract code, not
        // from the interface type.
        boolean optionFlag;

        // The contract is treated as an option if either CONTRACT or PRODUCT joined with DELIVERY
        // looks like one.
        String contract=row.get("CONTRACT");
        String uPName=row.get("PRODUCT");
        String uPContract=row.get("DELIVERY");

        // Without PRODUCT, the product name is cut from CONTRACT. Options keep the text before the
        // first digit, so "m2109-C-3000" gives "m".
        if(isOptionContract(contract)||isOptionContract(AppUtils.concatPair(uPName, uPContract))) {
            if(TextUtils.isEmpty(uPName)&&!TextUtils.isEmpty(contract)) {
                //提取产品名称：第一个数字之前的部分
                int i = 0;
                while (i < contract.length() && !Character.isDigit(contract.charAt(i))) {
                    i++;
                }
                if (i >= contract.length()) {
                    i = 0;
                }
                uPName=contract.substring(0, i);
            }
            optionFlag=true;
        }else {
            // Futures drop the trailing digits instead, so "rb2110" gives "rb".
            if(TextUtils.isEmpty(uPName)&&!TextUtils.isEmpty(contract)) {
                //提取产品名称：去掉末尾的数字
                int i=contract.length()-1;
                while (i >= 0 && Character.isDigit(contract.charAt(i))) {
                    i--;
                }
                if (i < 0) {
                    i = 0;
                }
                uPName=contract.substring(0, i+1);
            }
            optionFlag=false;
        }
        // The cache is consulted only once it exists; a cached 0 is not trusted and the lookup is
        // redone.
        if(multiplierCache==null) {
            multiplierCache=new HashMap<>();
        } else {
            Float cached;
            if(optionFlag){
                cached=multiplierCache.get(uPName+"option");
            }else {
                cached=multiplierCache.get(uPName);
            }
            if(cached!=null&&cached>0){
                return cached;
            }
        }
        // contractInfo keys are comma-separated, and the first part "option" marks option entries.
        // Values are comma-separated lists in which the product name must appear as a whole item.
        float templateMultiplier=0;
        String marketKey=null;
        String productMark=null;
        search:
        for (Iterator<String> it = contractInfoMap.keySet().iterator(); it.hasNext();) {
            String key = it.next();
            String[] valueParts=contractInfoMap.get(key).split(",");
            // Since && binds tighter than ||, this reads as: non-option keys for futures, or
            // option keys for options.
            if(!optionFlag&&!"option".equals(key.split(",")[0])||optionFlag&&"option".equals(key.split(",")[0])) {
                for (String eachStr : valueParts) {
                    if(eachStr.equals(uPName)) {
                        if(optionFlag) {
                            try {
                                // For options, the multiplier is the second item of the matched
                                // value list; non-numeric text falls back to 10.
                                templateMultiplier=Float.parseFloat(valueParts[1]);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                templateMultiplier=10;
                            }
                        } else {
                            // For futures, the key supplies the market id (first part) and the
                            // product mark (second part) that are looked up in
                            // ContractCache.markets.
                            productMark=key.split(",")[1];
                            marketKey=key.split(",")[0];
                        }
                        break search;
                    }
                }
            }
        }
        // 10 is only a default for the market lookup: if the market or product is not found, the
        // template multiplier replaces it. For an unmatched future that template multiplier is 0,
        // which makes putOffsetProfit write nothing.
        float multiplier=10;
        boolean marketFound=false;
        if(!optionFlag) {
            // Matching compares marketId with the key's market part and pMark with the product
            // mark; the first matching breed ends the search.
            ArrayList<MarketTradeInfo> markets=ContractCache.markets;
            if(markets!=null) {
                marketSearch:
                for (MarketTradeInfo mti : markets) {
                    if(mti.marketId.equals(marketKey)) {
                        for (SetInfoBreedJson breed : mti.breeds) {
                            if(breed.pMark.equals(productMark)) {
                                try {
                                    // An unparsable perHand leaves the default 10, but the market
                                    // still counts as found.
                                    multiplier=Float.parseFloat(breed.perHand);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                marketFound=true;
                                break marketSearch;
                            }
                        }
                    }
                }
            }
        }
        // Options never search the markets, so their result is always the value from contractInfo,
        // or 0 when no option entry lists the product.
        if(!marketFound) {
            multiplier=templateMultiplier;
        }
        // Every result is cached, zero included, and the next call recomputes a zero.
        if(optionFlag){
            multiplierCache.put(AppUtils.concatPair(uPName, "option"), multiplier);
        }else {
            multiplierCache.put(uPName, multiplier);
        }
        return multiplier;
    }

    //提取字符串中第一段数字（可含小数点和负号）
    private static String extractNumericPrefix(String num) {
        // Null or empty input returns "0", but input with no digits at all returns "". For example
        // " -12.5abc" gives "-12.5" and ".5" gives "0.5".
        String numbs="0";
        if (num == null||num.length()==0) {
            return numbs;
        }
        StringBuilder numBuilder = new StringBuilder();
        // Characters other than digits, '.' and '-' are skipped before the number starts and end
        // it once it has begun.
        for (char ch : num.toCharArray()) {
            if (ch >= '0' && ch <= '9') {
                numBuilder.append(ch);
            } else if (ch == '.') {
                // A dot with nothing before it gets a leading 0; a second dot ends the number.
                if(numBuilder.length()==0) {
                    numBuilder.append("0");
                    numBuilder.append(ch);
                }else if(numBuilder.indexOf(".")!=-1) {
                    break;
                }else {
                    numBuilder.append(ch);
                }
            }else if (ch == '-') {
                if(numBuilder.indexOf("-")!=-1) {
                    break;
                }else {
                    numBuilder.append(ch);
                }
            }else {
                // Leading text such as a colon or spaces after the label is passed over until the
                // first numeric character.
                if(numBuilder.length()!=0) {
                    break;
                }
            }
        }
        return numBuilder.toString();
    }

    /**
     * Empty or null input is returned as given. For a delimiter like "a.b" the result is "a\\.b",
     * which splits on the literal text.
     */
    public static String escapeRegex(String rawRegexp) {
        if (!TextUtils.isEmpty(rawRegexp)) {
            // The backslash comes first in the list, so a delimiter containing one has its
            // backslashes escaped and nothing else.
            String[] chars = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            //第一个符合条件就进行替换
            for(int i = 0; i < chars.length;i++) {
                // replace escapes every occurrence of that one character, and the method returns
                // at once without checking the remaining characters.
                if(rawRegexp.contains(chars[i])) {
                    return rawRegexp.replace(chars[i], "\\"+chars[i]);
                }
            }
        }
        return rawRegexp;
    }
}
