/*
 * Turns request beans into the byte packets sent for market, news, notice, login and statistics
 * requests, writing every multi-byte number low byte first. Most public encode methods allocate a
 * buffer, either of fixed size or sized by sizeTimesPlus, and write an 8-byte frame header from
 * encodeFrameHead. That header is usually followed by an 8-byte sub header from encodeSubFrameHead
 * or a 32-byte one from encodeExtraSubFrameHead, then the body fields at a running index. Strings
 * become fixed-width GBK fields through stringToBytes, and numbers go through the small
 * little-endian helpers near the top. encodeConfigCenterFrameHead and encodeApplyFrameHead build
 * standalone headers of their own, and the only shared state is the sequence counter that
 * nextSequence advances under the class lock.
 */
package app.market.option;

import static app.draw.util.common.AppUtils.sizeTimesPlus;

import com.dorrazo.advanced.communication.configcenter.ConfigCenterFrameHead;
import com.dorrazo.advanced.communication.market.base.ExtraSubFrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.request.ApplyStockInfoReqBean;
import com.dorrazo.advanced.communication.market.request.CloudAccountPermissionQueryReqBean;
import com.dorrazo.advanced.communication.market.request.CloudWarningReqBean;
import com.dorrazo.advanced.communication.market.request.CommContractReqBeanBox;
import com.dorrazo.advanced.communication.market.request.CommindexRankReqBean;
import com.dorrazo.advanced.communication.market.request.CompanyTradeIPReqBean;
import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;
import com.dorrazo.advanced.communication.market.request.ContractReqBean;
import com.dorrazo.advanced.communication.market.request.DataOfSpotCommodityReq;
import com.dorrazo.advanced.communication.market.request.DetailedTransactionReqBean;
import com.dorrazo.advanced.communication.market.request.ExtendContractReqBean;
import com.dorrazo.advanced.communication.market.request.FinancialCalenderReqBean;
import com.dorrazo.advanced.communication.market.request.FuncTimesBean;
import com.dorrazo.advanced.communication.market.request.FuncTimesReqBeanBox;
import com.dorrazo.advanced.communication.market.request.GetFileReqTBean;
import com.dorrazo.advanced.communication.market.request.InfoCollectReqBean;
import com.dorrazo.advanced.communication.market.request.KLineReqBean;
import com.dorrazo.advanced.communication.market.request.KLineStartEndTimeReqBean;
import com.dorrazo.advanced.communication.market.request.KLineTradingTimeReqBean;
import com.dorrazo.advanced.communication.market.request.KickOtherOptionReqBean;
import com.dorrazo.advanced.communication.market.request.LoginReqBean;
import com.dorrazo.advanced.communication.market.request.MarketReqBean;
import com.dorrazo.advanced.communication.market.request.MarketStatusReqBean;
import com.dorrazo.advanced.communication.market.request.MobileADStatisReqBean;
import com.dorrazo.advanced.communication.market.request.MobileHistoryNewsByKeyWordsReqBean;
import com.dorrazo.advanced.communication.market.request.MobileHistoryNewsReqBean;
import com.dorrazo.advanced.communication.market.request.MobileNewsContentReqBean;
import com.dorrazo.advanced.communication.market.request.MobileNewsSubscriptionReqBean;
import com.dorrazo.advanced.communication.market.request.MobileNewsTitlesReqBean;
import com.dorrazo.advanced.communication.market.request.NetStatisticReqBean;
import com.dorrazo.advanced.communication.market.request.NewsSubscriptionBean;
import com.dorrazo.advanced.communication.market.request.NoticeHistoryReqBean;
import com.dorrazo.advanced.communication.market.request.NoticeMaxOptIDReqBean;
import com.dorrazo.advanced.communication.market.request.NoticeReturnReqBean;
import com.dorrazo.advanced.communication.market.request.NoticeTradeReqBean;
import com.dorrazo.advanced.communication.market.request.OptionContractBean;
import com.dorrazo.advanced.communication.market.request.OptionContractFullNameBean;
import com.dorrazo.advanced.communication.market.request.OptionContractReqBean;
import com.dorrazo.advanced.communication.market.request.OptionDataReqBean;
import com.dorrazo.advanced.communication.market.request.OptionMarketBean;
import com.dorrazo.advanced.communication.market.request.OptionMarketReqBean;
import com.dorrazo.advanced.communication.market.request.OptionRecordCommonReqBean;
import com.dorrazo.advanced.communication.market.request.OptionRecordContractNameReqBean;
import com.dorrazo.advanced.communication.market.request.PageMarketStatisticReqBean;
import com.dorrazo.advanced.communication.market.request.PageReqBean;
import com.dorrazo.advanced.communication.market.request.PageReqOptionBean;
import com.dorrazo.advanced.communication.market.request.SelfEditedIndexReqBean;
import com.dorrazo.advanced.communication.market.request.SpecialContractRecordTimeReqBean;
import com.dorrazo.advanced.communication.market.request.StockExRightsReqBean;
import com.dorrazo.advanced.communication.market.request.StockRankingReqBean;
import com.dorrazo.advanced.communication.market.request.TLineHistoryReqBean;
import com.dorrazo.advanced.communication.market.request.TLineReqBean;
import com.dorrazo.advanced.communication.market.request.TLineTickReqBean;
import com.dorrazo.advanced.communication.market.request.TradeNoticeReq;
import com.dorrazo.advanced.communication.market.request.TradeUserInfoBean;
import com.dorrazo.advanced.communication.market.request.UploadLogReqBean;
import com.dorrazo.advanced.communication.market.request.DorrazoReqBeanBox;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusSubSCR;
import com.dorrazo.advanced.communication.market.struct.NoticeDestUser;
import com.dorrazo.advanced.communication.selfeditedindex.ApplyFrameHead;
import com.dorrazo.advanced.communication.trade.request.HearBeatReqTBean;

import java.util.List;

public class MarketPacketEncoder {
    //包序号
    private static int sequence = 1;

    /**
     * Returns the current value and then post-increments it, so results run 1, 2, ... 65535. The
     * check runs before the read: once the counter has reached 65536 (0xffff + 1) it is reset, so
     * that call returns 1 and leaves 2 behind. This keeps every result inside the unsigned 16-bit
     * range of the 2-byte sequence fields. Because the lock is on the class, two concurrent
     * callers never get the same number within one cycle.
     */
    protected static synchronized int nextSequence() {
        if (sequence > 0xffff) {
            sequence = 1;
        }
        return sequence++;
    }

    /**
     * Writes an int as 4 bytes, least significant first. For example 0x12345678 becomes 78 56 34
     * 12. Negative values go out as their two's-complement pattern, so -1 becomes FF FF FF FF.
     */
    private static byte[] intToBytes(int i) {
        byte[] result = new byte[4];
        result[0] = (byte) (i & 0xFF);
        result[1] = (byte) ((i >> 8) & 0xFF);
        result[2] = (byte) ((i >> 16) & 0xFF);
        result[3] = (byte) ((i >> 24) & 0xFF);
        return result;
    }

    /**
     * Narrows the long to int first, keeping only its low 32 bits, then writes them low byte first
     * like intToBytes. For example 0x100000002L narrows to 2 and is encoded as 02 00 00 00. The
     * high word is dropped without any error or check.
     */
    private static byte[] lowIntToBytes(long i) {
        int k = (int) i;
        byte[] result = new byte[4];
        result[0] = (byte) (k & 0xFF);
        result[1] = (byte) ((k >> 8) & 0xFF);
        result[2] = (byte) ((k >> 16) & 0xFF);
        result[3] = (byte) ((k >> 24) & 0xFF);
        return result;
    }

    /**
     * Writes the 16 bits of a short low byte first. Callers cast wider ints with (short), which
     * keeps only the low 16 bits: 70000 becomes 4464 (0x1170) and is written as 70 11. A negative
     * short such as -1 is written as FF FF.
     */
    private static byte[] shortToBytes(short i) {
        byte[] result = new byte[2];
        result[0] = (byte) (i & 0x00ff);
        result[1] = (byte) ((i >> 8) & 0xff);
        return result;
    }

    /**
     * Keeps only the low 8 bits of the int in a one-element array, so 300 (0x12C) becomes 0x2C.
     * Callers use it where a getter returns a wider type than the single-byte field it fills, and
     * nothing signals the loss of the upper bits.
     */
    private static byte[] byteToBytes(int i) {
        byte[] result = new byte[1];
        result[0] = (byte) i;
        return result;
    }

    /**
     * Writes all 64 bits as 8 bytes, least significant first, so 1L becomes 01 followed by seven
     * zero bytes. The encoders below use it for the 8-byte operation id fields.
     */
    private static byte[] longToBytes(long i) {
        byte[] result = new byte[8];
        result[0] = (byte) (i & 0xFF);
        result[1] = (byte) ((i >> 8) & 0xFF);
        result[2] = (byte) ((i >> 16) & 0xFF);
        result[3] = (byte) ((i >> 24) & 0xFF);
        result[4] = (byte) ((i >> 32) & 0xFF);
        result[5] = (byte) ((i >> 40) & 0xFF);
        result[6] = (byte) ((i >> 48) & 0xFF);
        result[7] = (byte) ((i >> 56) & 0xFF);
        return result;
    }

    /**
     * Produces a fixed-width field of len bytes holding the GBK encoding of s, left-aligned, with
     * the rest of the fresh array left at zero. The catch swallows every failure. A null s, or a
     * string whose encoding is longer than len, throws inside the try before anything is copied,
     * so the caller gets len zero bytes instead of an exception. Because GBK uses two bytes for
     * many characters, a 16-byte field holds at most 8 such characters.
     */
    public static byte[] stringToBytes(String s, int len) {
        byte[] result = null;
        // With a len of 0 the result stays null. The arraycopy below then throws a
        // NullPointerException, which the catch swallows, so the method returns null and a caller
        // reading its length would fail.
        if (len != 0) {
            result = new byte[len];
        }
        try {
            byte[] from = s.getBytes("GBK");
            // Copies the encoded bytes to the start of the field. System.arraycopy checks bounds
            // before it writes, so an over-long string leaves the field all zero rather than
            // truncated.
            System.arraycopy(from, 0, result, 0, from.length);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Builds a packet of the two 8-byte headers followed by one 3-byte entry per contract from
     * encodeCommContract. sizeTimesPlus is given the contract list, 3 and 16, which are the entry
     * size and the combined header size written here. With two contracts the writes end at 16 + 2
     * * 3 = 22 bytes.
     */
    public static byte[] encodeReqBeanBox(DorrazoReqBeanBox box) {
        byte[] result;

        List<CommContractBean> cont = box.getContracts();
        result = new byte[sizeTimesPlus(cont, 3, 16)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(box.getFrameHead());
        // Every piece is copied at resultIndex, which then advances by that piece's length, so the
        // next field lands directly after it. Reordering these blocks reorders the bytes on the
        // wire.
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(box.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         *  body
         */
        for (int i = 0; i < cont.size(); i++) {
            // Contracts are written in list order, each taking 3 bytes. An empty list produces a
            // packet of the headers alone.
            temp = encodeCommContract(cont.get(i));
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
        }

        return result;
    }

    /**
     * Same layout as encodeReqBeanBox, with one flag byte before the contract entries and one mode
     * byte after them. That is why the fixed part passed to sizeTimesPlus is 18 rather than 16.
     * With three contracts the headers take bytes 0-15, the flag is at 16, the entries take 17-25
     * and the mode is at 26, for 27 bytes in total.
     */
    public static byte[] encodeCommContractReqBox(CommContractReqBeanBox box) {
        byte[] result;

        List<CommContractBean> cont = box.getContracts();
        result = new byte[sizeTimesPlus(cont, 3, 18)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(box.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(box.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         *  id
         */
        temp = new byte[]{box.getFlag()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         *  body
         */
        for (int i = 0; i < cont.size(); i++) {
            temp = encodeCommContract(cont.get(i));
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
        }
        /**
         *  close_flag
         */
        temp = new byte[]{box.getMode()};
        // The mode byte is written after the loop, so its offset depends on the contract count: 17
        // + 3 * n.
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        return result;
    }

    /**
     * Writes a fixed 112-byte prefix followed by one 24-byte record per item, and those two
     * numbers are what sizeTimesPlus is given. The prefix holds 16 header bytes, three 4-byte ints
     * (page index, page count, total), a 32-byte keyword, the 4-byte mode, a 32-byte filter and a
     * 16-byte sort key. That adds up to 16 + 12 + 32 + 4 + 32 + 16 = 112. The order of the writes,
     * not the labels in the block comments, fixes the layout.
     */
    public static byte[] encodeFuncTimesReqBox(FuncTimesReqBeanBox box) {
        byte[] result;

        List<FuncTimesBean> cont = box.getItems();
        result = new byte[sizeTimesPlus(cont, 24, 112)];
        byte[] temp;
        int resultIndex = 0;

        /**
         * frame header
         */
        temp = encodeFrameHead(box.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(box.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         * 推送状态标志
         */
        temp = intToBytes(box.getPageIndex());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * 子类型
         */
        temp = intToBytes(box.getPageCount());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         * 客户类型
         */
        temp = intToBytes(box.getTotal());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         * 客户名称
         */
        temp = stringToBytes(box.getKeyword(), 32);
        // A keyword longer than 32 GBK bytes, or a null one, is sent as 32 zero bytes by
        // stringToBytes instead of raising an error.
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         * AccountType
         */
        temp = intToBytes(box.getMode());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         * UserData
         */
        temp = stringToBytes(box.getFilter(), 32);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         * Context
         */
        temp = stringToBytes(box.getSortKey(), 16);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         *  body
         */
        for (int i = 0; i < cont.size(); i++) {
            // Each record is assembled in its own 24-byte array before it is copied into the
            // packet, so offsets inside bt restart at 0 for every item. The record holds times
            // (4), function id (4) and a 16-byte title.
            FuncTimesBean b = cont.get(i);
            byte[] bt = new byte[24];
            byte[] btTemp;

            btTemp = intToBytes(b.getTimes());
            System.arraycopy(btTemp, 0, bt, 0, btTemp.length);
            int index = btTemp.length;

            btTemp = intToBytes(b.getFuncId());
            System.arraycopy(btTemp, 0, bt, index, btTemp.length);
            index += btTemp.length;

            btTemp = stringToBytes(b.getTitle(), 16);
            System.arraycopy(btTemp, 0, bt, index, btTemp.length);
            index += btTemp.length;

            // Record k lands at 112 + 24 * k, so the second item starts at byte 136. The buffer
            // must therefore hold 112 + 24 * n bytes for n items.
            System.arraycopy(bt, 0, result, resultIndex, bt.length);
            resultIndex += bt.length;
        }

        return result;
    }

    /**
     * Fixed 17-byte packet: the two headers plus one byte holding the low 8 bits of the
     * subscription count. byteToBytes narrows it, so a count of 256 goes out as 0.
     */
    public static byte[] encodeMarketReq(MarketReqBean bean) {
        byte[] result;

        result = new byte[17];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * 推送状态标志
         */
        temp = byteToBytes(bean.getSubCount());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Fixed 17-byte packet: the two headers and one status byte at offset 16. The status getter
     * feeds a byte array directly, so no narrowing happens here.
     */
    public static byte[] encodeContractReq(ContractReqBean bean) {
        byte[] result;

        result = new byte[17];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * 推送状态标志
         */
        temp = new byte[]{bean.getStatus()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Identical byte layout to encodeContractReq: 16 header bytes then a status byte at offset 16.
     * Only the bean type differs.
     */
    public static byte[] encodeExtendContractReq(ExtendContractReqBean bean) {
        byte[] result;

        result = new byte[17];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * 推送状态标志
         */
        temp = new byte[]{bean.getStatus()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Builds the 8-byte frame header that opens most packets in this class. It holds magic (2
     * bytes), type (2), status (1), length (1) and sequence (2), all low byte first. Magic, type
     * and sequence keep only their low 16 bits after the short cast, and status and length keep
     * only their low 8 bits through byteToBytes. A length of 300, for example, is sent as 44.
     */
    public static byte[] encodeFrameHead(FrameHead bean) {
        byte[] result;

        result = new byte[8];
        int resultIndex = 0;
        byte[] temp;
        /**
         * mark
         */
        temp = shortToBytes((short) bean.getMagic());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * version_info
         */
        temp = shortToBytes((short) bean.getType());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * function_id
         */
        temp = byteToBytes(bean.getStatus());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * terminal_type
         */
        temp = byteToBytes(bean.getLength());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * total_packet
         */
        temp = shortToBytes((short) bean.getSequence());
        // The sequence fills bytes 6-7. A value from nextSequence above 32767 becomes a negative
        // short after the cast, but the bit pattern written is unchanged, so 65535 still goes out
        // as FF FF.
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        return result;
    }

    /**
     * Fixed 72-byte K-line request using the 32-byte extended sub header, so the body starts at
     * offset 40. The body holds name id (4), mark id (1), K-line type as a short (2), type (1),
     * from (4), to (4), name key (4), apply type (1) and nature (1), then the raw reserved array
     * from offset 62. The cast to ExtraSubFrameHead throws ClassCastException if the bean's sub
     * header is not of that type.
     */
    public static byte[] encodeKLineReq(KLineReqBean bean) {
        byte[] result;

        result = new byte[72];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeExtraSubFrameHead((ExtraSubFrameHead) bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * YMD
         */
        temp = intToBytes(bean.getNameId());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * day_or_min
         */
        temp = new byte[]{bean.getMarkId()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * kInterval
         */
        temp = shortToBytes((short) bean.getKlineType());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * kFenshiInterval
         */
        temp = byteToBytes(bean.getType());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * startTime
         */
        temp = intToBytes(bean.getFrom());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * endTime
         */
        temp = intToBytes(bean.getTo());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * counter
         */
        temp = intToBytes(bean.getNameKey());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * request_recent
         */
        temp = byteToBytes(bean.getByApplyType());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * adjustFlag
         */
        temp = byteToBytes(bean.getBNature());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * encoding_type
         */
        temp = bean.getReserved();
        // The reserved array is copied as is. It has 10 bytes of room (72 - 62): a longer array
        // makes System.arraycopy throw IndexOutOfBoundsException, and a shorter one leaves the
        // tail at zero.
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        return result;
    }

    /**
     * Another 72-byte K-line request with the extended sub header, but the body order differs from
     * encodeKLineReq. It holds K-line type widened to 4 bytes, nature (1), count as a short (2),
     * type (1), market id (4), from (4), to (4), apply type (1), request type (1) and a 10-byte
     * reserve. The writes fill the buffer exactly: 40 + 4 + 1 + 2 + 1 + 4 + 4 + 4 + 1 + 1 + 10 =
     * 72.
     */
    public static byte[] encodeKLineStartEndTimeReq(KLineStartEndTimeReqBean bean) {
        byte[] result;

        result = new byte[72];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeExtraSubFrameHead((ExtraSubFrameHead) bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_iXKType
         */
        temp = intToBytes(bean.getKlineType());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_iAdjustType
         */
        temp = byteToBytes(bean.getBNature());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_iPeriod
         */
        temp = shortToBytes((short) bean.getNNum());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * contractType
         */
        temp = byteToBytes(bean.getType());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * market
         */
        temp = intToBytes(bean.getMarkId());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * time_begin
         */
        temp = intToBytes(bean.getFrom());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * time_end
         */
        temp = intToBytes(bean.getTo());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_iResponseOption
         */
        temp = byteToBytes(bean.getByApplyType());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * encodingType
         */
        temp = byteToBytes(bean.getRequestType());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * reserve
         */
        temp = stringToBytes("", 10);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        return result;
    }

    /**
     * Writes the headers, then one 64-byte slot per subscription entry. Each slot holds contract
     * id (4), a 32-byte contract code and one state byte, so bytes 37-63 of every slot stay zero.
     * The buffer from sizeTimesPlus must hold at least 16 + 64 * n bytes for n entries, or the
     * copy throws IndexOutOfBoundsException.
     */
    public static byte[] encodeMarketStatusReq(MarketStatusReqBean bean) {
        byte[] result;

        // The size comes from the sizeTimesPlus overload that takes the bean itself and 8, the
        // same call most variable-length encoders below use. The writes that follow assume the
        // returned size covers everything they copy.
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         *  body
         */
        if (bean.getSubList() == null) return result;
        for (MarketStatusSubSCR scr : bean.getSubList()) {
            byte[] bt = new byte[64];
            byte[] btTemp;

            btTemp = intToBytes(scr.getContractId());
            System.arraycopy(btTemp, 0, bt, 0, btTemp.length);
            int index = btTemp.length;

            btTemp = stringToBytes(scr.getContractCode(), 32);
            System.arraycopy(btTemp, 0, bt, index, btTemp.length);
            index += btTemp.length;

            // The cast keeps only the low 8 bits of the state flag. The slot is then copied whole,
            // including its zero tail.
            btTemp = new byte[]{(byte) scr.getStateFlag()};
            System.arraycopy(btTemp, 0, bt, index, btTemp.length);
            index += btTemp.length;

            System.arraycopy(bt, 0, result, resultIndex, bt.length);
            resultIndex += bt.length;
        }

        return result;
    }

    /**
     * Header-only packet of exactly 16 bytes: the frame header, then the sub header, with no body.
     */
    public static byte[] encodeKickOtherOptionReq(KickOtherOptionReqBean bean) {
        byte[] result;

        result = new byte[16];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        return result;
    }

    /**
     * Fixed 48-byte buffer of which 39 bytes are written. After the 16 header bytes come mark id
     * (1), K-line type (2), num (4), start time (4), state (1), multi (1), to (4), bak (1), name
     * id (4) and high multi (1). Bytes 39-47 stay zero.
     */
    public static byte[] encodeKLineTradingTimeReq(KLineTradingTimeReqBean bean) {
        byte[] result;

        result = new byte[48];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * request_type
         */
        temp = new byte[]{bean.getMarkId()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * k_type
         */
        temp = shortToBytes((short) bean.getKlineType());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * k_frequency
         */
        temp = intToBytes(bean.getNum());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * grail_begin_date
         */
        temp = intToBytes((int) bean.getStartTime());
        // The start time is cast to int before encoding, so only a 32-bit value reaches the
        // packet. It sits at offsets 23-26.
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * k_recent_option
         */
        temp = new byte[]{bean.getState()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * k_adjust
         */
        temp = new byte[]{bean.getMulti()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * first_trading_day
         */
        temp = intToBytes(bean.getTo());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * encoding_type
         */
        temp = new byte[]{bean.getBak()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * available_days_num
         */
        temp = intToBytes(bean.getNameId());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * context
         */
        temp = new byte[]{bean.getHighMulti()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Fixed 48-byte buffer holding 24 written bytes: the headers, direction (1), order id cut to
     * 16 bits (2), quantity (4) and kind (1). The remaining 24 bytes stay zero.
     */
    public static byte[] encodeDetailedTransactionReq(DetailedTransactionReqBean bean) {
        byte[] result;

        result = new byte[48];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * request_recent
         */
        temp = new byte[]{bean.getDirection()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * encoding_type
         */
        temp = shortToBytes((short) bean.getOrderId());
        // The order id keeps only its low 16 bits, so an id of 65537 is sent as 1.
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * top_needed
         */
        temp = intToBytes(bean.getQuantity());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * context
         */
        temp = new byte[]{bean.getKind()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Writes only the two headers into a buffer sized by sizeTimesPlus(bean, 8). Any bytes beyond
     * offset 16 remain zero.
     */
    public static byte[] encodeNoticeMaxOptIDReq(NoticeMaxOptIDReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * system header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        return result;
    }


    /**
     * Writes the headers, then a 69-byte destination-user block from encodeNoticeDestUser at
     * offset 16, then the 8-byte operation id at offset 85. The buffer from sizeTimesPlus must
     * hold at least 93 bytes for these writes to succeed.
     */
    public static byte[] encodeNoticeHistoryReq(NoticeHistoryReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * NoticeDestUser
         */
        temp = encodeNoticeDestUser(bean.getDestUser());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * nOptID
         */
        temp = longToBytes(bean.getOperationId());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Encodes a notice destination as a 69-byte block: the category byte, then 68 bytes whose
     * layout depends on it. Category 1 takes company code and interface type from the trade info
     * (4 each), a 32-byte account and 28 padding bytes. Category 2 takes a 37-byte user name and
     * 31 padding bytes. Any other value takes type (4), a 32-byte code and a 32-byte name from the
     * quote info. Each branch adds up to 68, so the block size does not depend on the category.
     */
    public static byte[] encodeNoticeDestUser(NoticeDestUser destUser) {
        byte[] result;

        result = new byte[69];
        int resultIndex = 0;
        byte[] temp;

        /**
         * m_cPushType
         */
        temp = new byte[]{destUser.getCategory()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        // Only the sub-object for the chosen branch is read. Category 1 needs a non-null getTrade,
        // and every category other than 1 and 2 needs a non-null getQuote; a null there throws
        // NullPointerException.
        if (destUser.getCategory() == 1) {
            /**
             * userSimpleInfo.m_nUserID
             */
            temp = intToBytes(destUser.getTrade().getCompanyCode());
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;

            /**
             * userSimpleInfo.m_nUserSubType
             */
            temp = intToBytes(destUser.getTrade().getInterfaceType());
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;

            /**
             * m_szUserName
             */
            temp = stringToBytes(destUser.getTrade().getAccount(), 32);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;

            /**
             * m_dummy
             */
            temp = new byte[28];
            // A fresh zero array pads the block to its full size: 1 + 4 + 4 + 32 + 28 = 69.
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
        } else if (destUser.getCategory() == 2) {
            /**
             * m_szAgentID
             */
            temp = stringToBytes(destUser.getUserName(), 37);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * m_dummy
             */
            temp = new byte[31];
            // The padding here is 31 bytes, so 1 + 37 + 31 = 69, matching the other branches.
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
        } else {
            /**
             * m_nRuleType
             */
            temp = intToBytes(destUser.getQuote().getType());
            // Every category other than 1 and 2 lands in this branch, including 0 and negative
            // byte values. It writes 1 + 4 + 32 + 32 = 69 bytes.
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * m_szRuleID
             */
            temp = stringToBytes(destUser.getQuote().getCode(), 32);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * m_szRuleComment
             */
            temp = stringToBytes(destUser.getQuote().getName(), 32);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
        }
        return result;
    }

    /**
     * Writes the headers, then operation id (8), status (4) and count (4), for a 32-byte prefix.
     * One 69-byte block per destination user follows. With two users the writes end at 32 + 2 * 69
     * = 170 bytes, so the buffer from sizeTimesPlus must be at least that large.
     */
    public static byte[] encodeNoticeReturnReq(NoticeReturnReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * nOptID
         */
        temp = longToBytes(bean.getOperationId());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * nVersion
         */
        temp = intToBytes(bean.getStatus());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * nSubTypeFlag
         */
        temp = intToBytes(bean.getCount());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * NoticeDestUser[]
         */
        for (int i = 0; i < bean.getDestUsers().size(); i++) {
            // The loop walks the whole list, whatever the count field written above holds. An
            // element that is not a NoticeDestUser throws ClassCastException at the cast.
            temp = encodeNoticeDestUser((NoticeDestUser) bean.getDestUsers().get(i));
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
        }
        return result;
    }

    /**
     * Writes the headers, then one 156-byte record per trade user. Each record holds a 32-byte
     * user name, user type (4), futures company id (4), a 16-byte remark, risk level (4), a
     * 12-byte phone number, a 64-byte id card number and a 20-byte address. Record k starts at 16
     * + 156 * k, so two users need a 328-byte buffer.
     */
    public static byte[] encodeNoticeTradeReq(NoticeTradeReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        TradeUserInfoBean userInfoBean = new TradeUserInfoBean();
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * UserInfoBean[]
         */
        for (int i = 0; i < bean.getTradeUsers().size(); i++) {
            // Each element is cast to TradeUserInfoBean, and an element of another type throws
            // ClassCastException. Its string fields that overflow their widths are sent as zeros.
            userInfoBean = (TradeUserInfoBean) bean.getTradeUsers().get(i);
            /**
             * UserID
             */
            temp = stringToBytes(userInfoBean.getUserName(), 32);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * NameID
             */
            temp = intToBytes(userInfoBean.getUserType());
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * AccountType
             */
            temp = intToBytes(userInfoBean.getFuturesCompanyId());
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * ClientID
             */
            temp = stringToBytes(userInfoBean.getRemark(), 16);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * UserSubType
             */
            temp = intToBytes(userInfoBean.getRiskLevel());
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * Password
             */
            temp = stringToBytes(userInfoBean.getPhoneNumber(), 12);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * UserName
             */
            temp = stringToBytes(userInfoBean.getIdCardNo(), 64);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * QueryPass
             */
            temp = stringToBytes(userInfoBean.getAddress(), 20);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
        }
        return result;
    }

    /**
     * Writes the headers, a type byte at offset 16 and the date cut to 16 bits at offsets 17-18,
     * 19 bytes in all. A date value of 70000 would be sent as 4464.
     */
    public static byte[] encodeStockExRightsReq(StockExRightsReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * flag
         */
        temp = byteToBytes(bean.getType());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * encoding_type
         */
        temp = shortToBytes((short) bean.getDate());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Writes the headers, then each market id as a 4-byte int in list order. Three markets end at
     * offset 28.
     */
    public static byte[] encodeOptionMarketReq(OptionMarketReqBean bean) {
        byte[] result;

        List<OptionMarketBean> list = bean.getMarkets();
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;

        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         *  body
         */
        for (int i = 0; i < list.size(); i++) {
            OptionMarketBean bean_temp = list.get(i);
            byte[] bt = new byte[4];
            byte[] btTemp;

            btTemp = intToBytes(bean_temp.getMarketId());
            System.arraycopy(btTemp, 0, bt, 0, btTemp.length);

            System.arraycopy(bt, 0, result, resultIndex, bt.length);
            resultIndex += bt.length;
        }

        return result;
    }

    /**
     * Writes the headers, then a single 22-byte contract slot holding market (4), contract code
     * (4), month (4), flag (1) and status (1). Those fields fill 14 bytes and leave the last 8 at
     * zero, so the packet needs at least 38 bytes from sizeTimesPlus.
     */
    public static byte[] encodeOptionContractReq(OptionContractReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * body
         */
        OptionContractBean bean_temp = bean.getContract();
        byte[] bt = new byte[22];
        byte[] btTemp;

        btTemp = intToBytes(bean_temp.getMarket());
        System.arraycopy(btTemp, 0, bt, 0, btTemp.length);
        int index = btTemp.length;

        btTemp = intToBytes(bean_temp.getContractCode());
        System.arraycopy(btTemp, 0, bt, index, btTemp.length);
        index += btTemp.length;

        btTemp = intToBytes(bean_temp.getMonth());
        System.arraycopy(btTemp, 0, bt, index, btTemp.length);
        index += btTemp.length;

        btTemp = new byte[]{bean_temp.getFlag()};
        System.arraycopy(btTemp, 0, bt, index, btTemp.length);
        index += btTemp.length;

        btTemp = new byte[]{bean_temp.getStatus()};
        System.arraycopy(btTemp, 0, bt, index, btTemp.length);
        index += btTemp.length;

        System.arraycopy(bt, 0, result, resultIndex, bt.length);

        return result;

    }

    /**
     * Writes the headers, the mode byte at offset 16 and the request flag as a 2-byte value at
     * 17-18. One 8-byte pair of market id and name id follows for each contract, with contract k
     * starting at 19 + 8 * k.
     */
    public static byte[] encodeOptionRecordCommonReq(OptionRecordCommonReqBean bean) {
        byte[] result;

        List<ContractMinflagNewBean> list = bean.getContracts();
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;

        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * queryType
         */
        temp = new byte[]{bean.getMode()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * request_recent
         */
        temp = shortToBytes((short) bean.getRequestFlag());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * MarketID NameID
         */

        for (int i = 0; i < list.size(); i++) {
            ContractMinflagNewBean bean_temp = list.get(i);
            byte[] bt = new byte[8];
            byte[] btTemp;

            btTemp = intToBytes(bean_temp.getMarketID());
            System.arraycopy(btTemp, 0, bt, 0, btTemp.length);
            int index = btTemp.length;

            btTemp = intToBytes(bean_temp.getNameID());
            System.arraycopy(btTemp, 0, bt, index, btTemp.length);
            index += btTemp.length;

            System.arraycopy(bt, 0, result, resultIndex, bt.length);
            resultIndex += bt.length;
        }

        return result;
    }

    /**
     * After the headers comes a fixed body: start time cast to int (4), count and mode (4 each),
     * sort type (1), then offset, page index and limit (4 each). An enabled flag as a 4-byte 1 or
     * 0 and a 25-byte contract name finish it. The writes end at 16 + 12 + 1 + 12 + 4 + 25 = 70
     * bytes.
     */
    public static byte[] encodeOptionDataReq(OptionDataReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * Type
         */
        temp = intToBytes((int) bean.getStartTime());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * Interval
         */
        temp = intToBytes(bean.getCount());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * Type
         */
        temp = intToBytes(bean.getMode());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * mCycle
         */
        temp = new byte[]{bean.getSortType()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * mTotal
         */
        temp = intToBytes(bean.getOffset());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * mStart
         */
        temp = intToBytes(bean.getPageIndex());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m StartDate
         */
        temp = intToBytes(bean.getLimit());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * Use New DayData Flag
         */
        if (bean.isEnabled())
            temp = intToBytes(1);
        else
            temp = intToBytes(0);
        // The boolean is widened to a full int, so true is sent as 01 00 00 00 and false as four
        // zero bytes.
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * CONTEXT
         */
        temp = stringToBytes(bean.getContractName(), 25);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        return result;
    }

    /**
     * Same 19-byte prefix as encodeOptionRecordCommonReq, except that the mode goes through
     * byteToBytes and keeps its low 8 bits. One 32-byte GBK full name per entry follows, and name
     * k starts at 19 + 32 * k.
     */
    public static byte[] encodeOptionRecordContractNameReq(OptionRecordContractNameReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * queryType
         */
        temp = byteToBytes(bean.getMode());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * request_recent
         */
        temp = shortToBytes((short) bean.getRequestFlag());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * FullName[]
         */
        for (int i = 0; i < bean.getContractNames().size(); i++) {
            // A full name over 32 GBK bytes, or a null one, produces 32 zero bytes rather than an
            // exception. An element that is not an OptionContractFullNameBean throws
            // ClassCastException.
            temp = stringToBytes(((OptionContractFullNameBean) bean.getContractNames().get(i)).getFullName(), 32);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
        }
        return result;
    }

    /**
     * Fixed 318-byte login packet whose writes fill the buffer exactly. It holds 16 header bytes,
     * account (32), MAC address (32), version name (20), version number and server type (4 each),
     * UUID (37), custom type (2) and server flag (1). MAC (16), IMEI (20), two one-byte flags, a
     * 4-byte empty field, Android id (64), login password (20) and a 44-byte reserve follow.
     * Widening any field means changing the 318 as well, or the last copy throws
     * IndexOutOfBoundsException.
     */
    public static byte[] encodeLoginReq(LoginReqBean loginReqBean) {
        byte[] result;

        result = new byte[318];
        int resultIndex = 0;
        byte[] temp;

        /**
         * frame header
         */
        temp = encodeFrameHead(loginReqBean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(loginReqBean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * publicKeyB
         */
        temp = stringToBytes(loginReqBean.getAccount(), 32);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * finalPassword
         */
        temp = stringToBytes(loginReqBean.getMacAddress(), 32);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * key_open_product_id
         */
        temp = stringToBytes(loginReqBean.getVersionName(), 20);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * InfoBuyOpenTime
         */
        temp = intToBytes(loginReqBean.getVersionNo());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * infoBuyFlag
         */
        temp = intToBytes(loginReqBean.getServerType());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * request_recent
         */
        temp = stringToBytes(loginReqBean.getUuid(), 37);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * endTick
         */
        temp = shortToBytes((short) loginReqBean.getCustomType());
        // The custom type is cut to 16 bits and lands at offsets 145-146, right after the 37-byte
        // UUID field.
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * encryptPassword
         */
        temp = new byte[]{loginReqBean.getServerFlag()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * UserID
         */
        temp = stringToBytes(loginReqBean.getMac(), 16);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * password
         */
        temp = stringToBytes(loginReqBean.getImei(), 20);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * InfoBuyOrPushDrop
         */
        temp = new byte[]{loginReqBean.getNewServerList()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * context
         */
        temp = new byte[]{loginReqBean.getBestServer()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         *  m_termType
         */
        temp = stringToBytes("", 4);
        // This 4-byte field starts at offset 186 and is built from no bean data. The Android id
        // that follows starts at 190.
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         *  m_geoPoint
         */
        temp = stringToBytes(loginReqBean.getAndroidId(), 64);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         *  m_termIP
         */
        temp = stringToBytes(loginReqBean.getLoginPassword(), 20);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         *  reserve
         */
        temp = stringToBytes("", 44);
        // The 44-byte reserve runs from offset 274 to the last byte at 317.
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        return result;
    }

    /**
     * Statistics report whose body holds OS type (4), advertise source (1), mobile unique id (37),
     * MAC (17), IMEI (18), advertise id (21) and cloud account (17). Operate type (1), mobile time
     * and source flag (4 each) and extra info (36) follow. With the headers that is 176 bytes, the
     * least sizeTimesPlus must return for these writes.
     */
    public static byte[] encodeMobileADStatisReq(MobileADStatisReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_iUserType
         */
        temp = intToBytes(bean.getOsType());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_byTermType
         */
        temp = new byte[]{bean.getAdvertiseSource()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_szMacAddress
         */
        temp = stringToBytes(bean.getMobileUniqueId(), 37);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_szFrontIDMonth
         */
        temp = stringToBytes(bean.getMac(), 17);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_szCreateDateTime
         */
        temp = stringToBytes(bean.getImei(), 18);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_szOSVersion
         */
        temp = stringToBytes(bean.getAdvertiseId(), 21);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_szCompanyNo
         */
        temp = stringToBytes(bean.getDorrazoCloudAccount(), 17);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * context
         */
        temp = new byte[]{bean.getOperateType()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_nCmdID
         */
        temp = intToBytes(bean.getMobileTime());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_nQueryType
         */
        temp = intToBytes(bean.getSourceFlag());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * m_szCompanyID
         */
        temp = stringToBytes(bean.getExtraInfo(), 36);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        return result;
    }

    /**
     * Fixed 7259-byte log upload. After the headers come an optional mode byte, then file name
     * (20), file path (30), remark (20), the 4-byte length and the raw content. The fixed part is
     * therefore 90 bytes, or 91 when the mode byte is present. The content may be at most 7169 or
     * 7168 bytes before System.arraycopy throws IndexOutOfBoundsException.
     */
    public static byte[] encodeUploadLogReq(UploadLogReqBean bean) {
        byte[] result;

        result = new byte[7259];
        int retultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, retultIndex, temp.length);
        retultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, retultIndex, temp.length);
        retultIndex += temp.length;
        /**
         * m_szVersion
         */
        if (bean.getSubFrameHead().getChannel() == 1) {
            // The channel is read from the sub header just written. Only channel 1 carries this
            // mode byte, so on that channel every later field sits one byte further on.
            temp = new byte[]{bean.getMode()};
            System.arraycopy(temp, 0, result, retultIndex, temp.length);
            retultIndex += temp.length;
        }
        /**
         * m_szLoginId
         */
        temp = stringToBytes(bean.getFileName(), 20);
        System.arraycopy(temp, 0, result, retultIndex, temp.length);
        retultIndex += temp.length;
        /**
         * m_szRegisterId
         */
        temp = stringToBytes(bean.getFilePath(), 30);
        System.arraycopy(temp, 0, result, retultIndex, temp.length);
        retultIndex += temp.length;
        /**
         * m_szImei
         */
        temp = stringToBytes(bean.getRemark(), 20);
        System.arraycopy(temp, 0, result, retultIndex, temp.length);
        retultIndex += temp.length;
        /**
         * m_nLogLen
         */
        temp = intToBytes(bean.getLength());
        System.arraycopy(temp, 0, result, retultIndex, temp.length);
        // The length field comes from getLength, independently of the actual size of the content
        // array copied next.
        retultIndex += temp.length;
        /**
         * m_szLogData
         */
        temp = bean.getContent();
        System.arraycopy(temp, 0, result, retultIndex, temp.length);
        return result;
    }

    /**
     * Header-only 16-byte packet, the same layout as encodeKickOtherOptionReq.
     */
    public static byte[] encodePageReq(PageReqBean bean) {
        byte[] result;

        result = new byte[16];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Writes the same 16 header bytes into a 32-byte buffer, so the packet carries 16 trailing
     * zero bytes.
     */
    public static byte[] encodePageReqOption(PageReqOptionBean bean) {
        byte[] result;

        result = new byte[32];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * 17-byte packet: the headers plus the low 8 bits of getTime at offset 16. A time of 256 is
     * sent as 0.
     */
    public static byte[] encodeSpecialContractRecordTimeReq(SpecialContractRecordTimeReqBean bean) {
        byte[] result;

        result = new byte[17];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * compress
         */
        temp = byteToBytes(bean.getTime());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Builds the 8-byte sub header that follows the frame header in most packets. It holds session
     * id, channel, sub command and sequence, each cut to 16 bits and written low byte first. The
     * channel written here is also what encodeUploadLogReq, encodeMobileHistoryNewsByKeyWordsReq
     * and encodeStockRankingReq test to choose their body layout.
     */
    public static byte[] encodeSubFrameHead(SubFrameHead bean) {
        byte[] result;

        result = new byte[8];
        byte[] temp;

        int resultIndex = 0;

        temp = shortToBytes((short) bean.getSessionId());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp = shortToBytes((short) bean.getChannel());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp = shortToBytes((short) bean.getSubCommand());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp = shortToBytes((short) bean.getSequence());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Builds the 32-byte extended sub header. Session id, channel, an extra int, sub command and
     * sequence are five 2-byte values at offsets 0-9, the extra byte sits at 10 and the extra
     * long, cut to 4 bytes, at 11-14. The raw extra bytes start at 15, which leaves room for 17: a
     * longer array throws IndexOutOfBoundsException, and a shorter one leaves zeros. The extra int
     * sits between channel and sub command, so the order differs from encodeSubFrameHead.
     */
    public static byte[] encodeExtraSubFrameHead(ExtraSubFrameHead bean) {
        byte[] result;

        result = new byte[32];
        byte[] temp;

        int resultIndex = 0;

        temp = shortToBytes((short) bean.getSessionId());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp = shortToBytes((short) bean.getChannel());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp = shortToBytes((short) bean.getExtraInt());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp = shortToBytes((short) bean.getSubCommand());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp = shortToBytes((short) bean.getSequence());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp = new byte[]{bean.getExtraByte()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        // The (int) cast keeps only the low 32 bits of the long, so 0x100000005L is sent as 05 00
        // 00 00.
        temp = intToBytes((int) bean.getExtraLong());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp = bean.getExtraBytes();
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * 19-byte packet: the headers, the mode byte at offset 16 and the count cut to 16 bits at
     * 17-18.
     */
    public static byte[] encodeTLineReq(TLineReqBean bean) {
        byte[] result;

        result = new byte[19];
        int resultIndex = 0;
        byte[] temp;

        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * kFrequency
         */
        temp = new byte[]{bean.getMode()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp = shortToBytes((short) bean.getCount());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * After the headers comes the body: time cast to int (4), type (1), value cut to 16 bits (2),
     * index (4), flag (1), count (4) and a 16-byte name. It ends at offset 48, so the buffer from
     * sizeTimesPlus must be at least that long.
     */
    public static byte[] encodeTLineHistoryReq(TLineHistoryReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * grail_begin_date
         */
        temp = intToBytes((int) bean.getTime());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * k_recent_option
         */
        temp = new byte[]{bean.getType()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * k_fre
         */
        temp = shortToBytes((short) bean.getValue());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * encode_option
         */
        temp = intToBytes(bean.getIndex());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * reversion
         */
        temp = new byte[]{bean.getFlag()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * kFrequency
         */
        temp = intToBytes(bean.getCount());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * context
         */
        temp = stringToBytes(bean.getName(), 16);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        return result;
    }

    /**
     * 13-byte packet with no sub header: the 8-byte frame header, a flag byte at offset 8 and the
     * 4-byte count at 9-12.
     */
    public static byte[] encodeTLineTickReq(TLineTickReqBean bean) {
        byte[] result;

        result = new byte[13];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * kFrequency
         */
        temp = new byte[]{bean.getFlag()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * tick
         */
        temp = intToBytes(bean.getCount());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Writes the headers, then a 25-byte entry per subscription (a 16-byte news id and a 9-byte
     * title), then one trailing flag byte. For n subscriptions the flag lands at 16 + 25 * n, so
     * three entries put it at offset 91 and need a 92-byte buffer.
     */
    public static byte[] encodeMobileNewsSubscriptionReq(MobileNewsSubscriptionReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        for (NewsSubscriptionBean newsSubscriptionBean : bean.getSubscriptions()) {
            //subName
            temp = stringToBytes(newsSubscriptionBean.getNewsId(), 16);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            //market
            temp = stringToBytes(newsSubscriptionBean.getNewsTitle(), 9);
            // A title whose GBK form exceeds 9 bytes is sent as nine zero bytes, so at most four
            // two-byte characters fit.
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
        }

        /**
         * context
         */
        temp = new byte[]{bean.getFlag()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        return result;
    }

    /**
     * Fixed 48-byte request filled exactly: headers (16), count (4), a 16-byte content key, the
     * news type byte and an 11-byte reserve.
     */
    public static byte[] encodeMobileHistoryNewsReq(MobileHistoryNewsReqBean bean) {
        byte[] result;

        result = new byte[48];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * getNews
         */
        temp = intToBytes(bean.getCount());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * newsType
         */
        temp = stringToBytes(bean.getContentKey(), 16);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         * context
         */
        temp = new byte[]{bean.getNewsType()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * reserve
         */
        temp = stringToBytes("", 11);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Chooses one of two layouts from the sub header channel. On channel 1 the packet is a fixed
     * 51 bytes: the headers, query id (4), query scope (1) and a 30-byte query key. On any other
     * channel each keyword is carried as a 16-byte GBK field after the headers.
     */
    public static byte[] encodeMobileHistoryNewsByKeyWordsReq(MobileHistoryNewsByKeyWordsReqBean bean) {
        byte[] result;
        if (bean.getSubFrameHead().getChannel() == 1) {
            result = new byte[51];
            int resultIndex = 0;
            byte[] temp;
            /**
             * frame header
             */
            temp = encodeFrameHead(bean.getFrameHead());
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * sub frame header
             */
            temp = encodeSubFrameHead(bean.getSubFrameHead());
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * keyID
             */
            temp = intToBytes(bean.getQueryId());
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * context
             */
            temp = new byte[]{bean.getQueryScope()};
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * reserve
             */
            temp = stringToBytes(bean.getQueryKey(), 30);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
        } else {
            // The size is computed here instead of through sizeTimesPlus: 16 for the headers plus
            // 16 per keyword. An empty list gives a header-only 16-byte packet, and three keywords
            // give 64 bytes.
            result = new byte[16 + bean.getKeyWords().size() * 16];
            int resultIndex = 0;
            byte[] temp;
            /**
             * frame header
             */
            temp = encodeFrameHead(bean.getFrameHead());
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * sub frame header
             */
            temp = encodeSubFrameHead(bean.getSubFrameHead());
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * 关键字
             */
            for (String s : bean.getKeyWords()) {
                temp = stringToBytes(s, 16);
                System.arraycopy(temp, 0, result, resultIndex, temp.length);
                resultIndex += temp.length;
            }
        }

        return result;
    }

    /**
     * 36-byte packet: the headers followed by a 20-byte GBK news id.
     */
    public static byte[] encodeMobileNewsContentReq(MobileNewsContentReqBean bean) {
        byte[] result;

        result = new byte[36];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * strID
         */
        temp = stringToBytes(bean.getNewsId(), 20);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Writes the headers, then each string from getTitles as a 20-byte GBK field in array order.
     * Entry k starts at 16 + 20 * k, and a null array throws NullPointerException when the loop
     * starts.
     */
    public static byte[] encodeMobileNewsTitlesReq(MobileNewsTitlesReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;

        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * strID
         */
        String[] ids = bean.getTitles();
        for (String id : ids) {
            temp = stringToBytes(id, 20);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
        }

        return result;
    }

    /**
     * Encodes one contract as 3 bytes: market id cut to 8 bits, then name id cut to 16 bits. This
     * is the entry size encodeReqBeanBox and encodeCommContractReqBox pass to sizeTimesPlus. A
     * name id of 70000 goes out as 70 11, that is 4464.
     */
    private static byte[] encodeCommContract(CommContractBean b) {
        byte[] result;

        result = new byte[3];
        int resultIndex = 0;
        byte[] temp;
        /**
         * market
         */
        temp = byteToBytes(b.getMarketId());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * name
         */
        temp = shortToBytes((short) b.getNameId());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * 78-byte packet with no sub header. It holds the 8-byte frame header, a 17-byte file path,
     * the 4-byte file size, a 32-byte checksum and a 17-byte file name, which add up to exactly
     * 78.
     */
    public static byte[] encodeGetFileReq(GetFileReqTBean bean) {
        byte[] result;

        result = new byte[78];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * filename
         */
        temp = stringToBytes(bean.getFilePath(), 17);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * filesize
         */
        temp = intToBytes(bean.getFileSize());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * checkdata
         */
        temp = stringToBytes(bean.getChecksum(), 32);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * backFrontTime
         */
        temp = stringToBytes(bean.getFileName(), 17);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * 34-byte packet with no sub header: the frame header, a 9-byte first payload and a 17-byte
     * second payload, so 8 + 9 + 17 = 34.
     */
    public static byte[] encodeHeartBeatReq(HearBeatReqTBean bean) {
        byte[] result;

        result = new byte[34];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * key
         */
        temp = stringToBytes(bean.getPayloadFirst(), 9);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        /**
         * backFrontTime
         */
        temp = stringToBytes(bean.getPayloadSecond(), 17);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Uses the extended sub header, so the body starts at 40. It holds a type byte, the offset cut
     * to 16 bits, limit (4) and an order byte, ending at 48. The bean's sub header must be an
     * ExtraSubFrameHead, or the cast throws ClassCastException.
     */
    public static byte[] encodeCommindexRankReq(CommindexRankReqBean bean) {
        byte[] result;

        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeExtraSubFrameHead((ExtraSubFrameHead) bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * flag
         */
        temp = new byte[]{bean.getType()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * encoding_type
         */
        temp = shortToBytes((short) bean.getOffset());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sequence包序列号
         */
        temp = intToBytes(bean.getLimit());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * rank_index_type
         */
        temp = new byte[]{bean.getOrder()};
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * The sub header channel picks the size. On channel 1 the packet is just the 16 header bytes.
     * On any other channel it is 34 bytes, adding range start and end (4 each), the cursor's low
     * 32 bits and a 6-byte reserve.
     */
    public static byte[] encodeStockRankingReq(StockRankingReqBean bean) {
        byte[] result;
        byte[] temp;
        // The same channel test appears again below for the body, so the sizing and the writes
        // must be changed together to stay in step.
        if (bean.getSubFrameHead().getChannel() == 1) {
            result = new byte[16];
        } else {
            result = new byte[34];
        }
        int resultIndex = 0;

        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        if (bean.getSubFrameHead().getChannel() != 1) {
            /**
             * startYear
             */
            temp = intToBytes(bean.getRangeStart());
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * endYear
             */
            temp = intToBytes(bean.getRangeEnd());
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * policyId
             */
            temp = lowIntToBytes(bean.getCursor());
            // lowIntToBytes narrows the cursor, so values past 2^32 wrap: 4294967297 is sent as 1.
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            /**
             * reserve
             */
            temp = stringToBytes("", 6);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
        }
        return result;
    }

    /**
     * Writes the headers, a 4-byte count, then the raw data array copied unchanged from offset 20.
     * The count comes from getCount, not from the array length.
     */
    public static byte[] encodeNetStatisticReq(NetStatisticReqBean bean) {
        byte[] result;
        byte[] temp;
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;

        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * CallData
         */
        temp = intToBytes(bean.getCount());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * Data
         */
        temp = bean.getData();
        System.arraycopy(temp, 0, result, resultIndex, temp.length);

        return result;
    }

    /**
     * Fixed 26-byte packet. After the headers come the range start cut to 16 bits at 16-17, the
     * range end as 4 bytes at 18-21 and a 2-byte reserve at 22-23. That leaves the last 2 bytes
     * for one 2-byte market code.
     */
    public static byte[] encodeApplyStockInfoReq(ApplyStockInfoReqBean bean) {
        byte[] result;
        byte[] temp;
        result = new byte[26];
        int resultIndex = 0;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * flag
         */
        temp = shortToBytes((short) bean.getRangeStart());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * market
         */
        temp = intToBytes(bean.getRangeEnd());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * reserve2
         */
        temp = stringToBytes("", 2);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * nameID
         */
        for (int i = 0; i < bean.getMarketCodes().length; i++) {
            temp = shortToBytes((short) bean.getMarketCodes()[0]);
            System.arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
        }
        return result;
    }

    /**
     * Writes the headers, then the low 32 bits of the session id and of the request id, then an
     * 8-byte reserve, 32 bytes in all.
     */
    public static byte[] encodeCompanyTradeIPReq(CompanyTradeIPReqBean bean) {
        byte[] result;
        byte[] temp;
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * index
         */
        temp = lowIntToBytes(bean.getSessionId());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * version
         */
        temp = lowIntToBytes(bean.getRequestId());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * reserve
         */
        temp = stringToBytes("", 8);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        return result;
    }

    /**
     * Writes the headers, a 4-byte exchange id, a 64-byte contract id and the 4-byte end flag, 88
     * bytes in all. An exchange id longer than 4 GBK bytes is sent as four zero bytes.
     */
    public static byte[] encodeTradeNoticeReq(TradeNoticeReq bean) {
        byte[] result;
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * version
         */
        temp = stringToBytes(bean.getExchangedId(), 4);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * key
         */
        temp = stringToBytes(bean.getContractId(), 64);
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * count
         */
        temp = intToBytes(bean.getEoFlag());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        return result;
    }

    /**
     * Writes the headers, then the bean's raw data copied unchanged from offset 16. A null data
     * array reaches System.arraycopy and throws NullPointerException there.
     */
    public static byte[] encodePageMarketStatisticReq(PageMarketStatisticReqBean bean) {
        byte[] btSpw = bean.getData();
        byte[] result;
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * CallData
         */
        System.arraycopy(btSpw, 0, result, resultIndex, btSpw.length);
        resultIndex += btSpw.length;
        return result;
    }

    /**
     * Writes the headers, then the opaque payload bytes copied unchanged. The buffer from
     * sizeTimesPlus must be at least 16 plus the payload length.
     */
    public static byte[] encodeCloudAccountPermissionQueryReq(CloudAccountPermissionQueryReqBean bean) {
        byte[] result;
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
         /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * 软件后台定义的用户数据
         */
        temp = bean.getPayload();
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        return result;
    }

    /**
     * Same structure as encodeCloudAccountPermissionQueryReq: the two headers, then the payload
     * exactly as given from offset 16.
     */
    public static byte[] encodeCloudWarningReq(CloudWarningReqBean bean) {
        byte[] result;
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        /**
         * frame header
         */
        temp = encodeFrameHead(bean.getFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * sub frame header
         */
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        /**
         * 软件后台定义的用户数据
         */
        temp = bean.getPayload();
        System.arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        return result;
    }

    /**
     * Writes the headers, then the index data bytes exactly as given, starting at offset 16.
     */
    public static byte[] encodeSelfEditedIndexReq(SelfEditedIndexReqBean bean) {
        byte[] result;
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        //frame header
        temp = encodeFrameHead(bean.getFrameHead());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        //sub frame header
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        //自编指数数据
        temp = bean.getIndexData();
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        return result;
    }

    /**
     * Writes the headers, then the collected data bytes copied unchanged from offset 16.
     */
    public static byte[] encodeInfoCollectReq(InfoCollectReqBean bean) {
        byte[] result;
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        //frame header
        temp = encodeFrameHead(bean.getFrameHead());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        //sub frame header
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        temp = bean.getData();
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        return result;
    }

    /**
     * Writes the headers, then the payload bytes from offset 16. The buffer must cover 16 plus the
     * payload length.
     */
    public static byte[] encodeFinancialCalenderReq(FinancialCalenderReqBean bean) {
        byte[] result;
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        //frame header
        temp = encodeFrameHead(bean.getFrameHead());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        //sub frame header
        temp = encodeSubFrameHead(bean.getSubFrameHead());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        //UserData
        temp = bean.getPayload();
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        return result;
    }

    /**
     * Standalone 32-byte header for config center frames, not preceded by encodeFrameHead. Frame
     * type, sequence number, result code and body length are 2-byte values at 0-7, and the flags
     * byte is at 8. Checksum, extra code and sub type are 2-byte values at 9-14, and a 14-byte
     * payload name fills 15-28, so bytes 29-31 stay zero. Each 2-byte value keeps only its low 16
     * bits, so a body length above 65535 cannot be represented here.
     */
    public static byte[] encodeConfigCenterFrameHead(ConfigCenterFrameHead bean) {
            byte[] result;
            result = new byte[32];
            int resultIndex = 0;
            byte[] temp;
           temp=shortToBytes((short) bean.getFrameType());
            System .arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            temp=shortToBytes((short) bean.getSequenceNo());
            System .arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            temp=shortToBytes((short) bean.getResultCode());
            System .arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            temp=shortToBytes((short) bean.getBodyLength());
            System .arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            temp=byteToBytes(bean.getFlags());
            System .arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            temp=shortToBytes((short) bean.getChecksum());
            System .arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            temp=shortToBytes((short) bean.getExtraCode());
            System .arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            temp=shortToBytes((short) bean.getSubType());
            System .arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            temp=stringToBytes(bean.getPayloadName(),14);
            System .arraycopy(temp, 0, result, resultIndex, temp.length);
        return result;
    }

    /**
     * Standalone 60-byte header filled exactly. It holds frame type (1), request id and data
     * length (4 each), version (1), offset, count and total size (4 each), status cut to 16 bits
     * (2), channel index (4) and a 32-byte name. The running offsets after each field are 1, 5, 9,
     * 10, 14, 18, 22, 24, 28 and 60.
     */
    public static byte[] encodeApplyFrameHead(ApplyFrameHead bean) {
        byte[] result;
        result = new byte[60];
        int resultIndex = 0;
        byte[] temp;
        //Reserve
        temp=new byte[]{bean.getFrameType()};
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp=intToBytes(bean.getRequestId());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp=intToBytes(bean.getDataLength());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp=new byte[]{bean.getVersion()};
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp=intToBytes(bean.getOffset());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp=intToBytes(bean.getCount());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp=intToBytes(bean.getTotalSize());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp=shortToBytes((short) bean.getStatus());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp=intToBytes(bean.getChannelIndex());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;

        temp=stringToBytes(bean.getName(), 32);
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        return result;
    }

    /**
     * Uses the extended sub header, then writes serial cast to int (4), flags and count cut to 16
     * bits (2 each), the raw buffer, and each value from getValues as a 2-byte entry. The fixed
     * prefix is 40 + 8 = 48 bytes. With a 6-byte buffer and three values the writes end at 48 + 6
     * + 6 = 60, so sizeTimesPlus must return at least that.
     */
    public static byte[] encodeDataOfSpotCommodityReq(DataOfSpotCommodityReq bean) {
        byte[] result;
        result = new byte[sizeTimesPlus(bean, 8)];
        int resultIndex = 0;
        byte[] temp;
        //frame header
        temp = encodeFrameHead(bean.getFrameHead());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        //sub frame header
        temp = encodeExtraSubFrameHead((ExtraSubFrameHead) bean.getSubFrameHead());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        temp = intToBytes((int) bean.getSerial());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        temp = shortToBytes((short) bean.getFlags());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        temp = shortToBytes((short) bean.getCount());
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        temp=bean.getBuffer();
        System .arraycopy(temp, 0, result, resultIndex, temp.length);
        resultIndex += temp.length;
        // The values follow the variable-length buffer, so their offsets shift with its length.
        // Each value is cut to 16 bits, so 65536 is sent as 00 00.
        int[] data = bean.getValues();
        for (int i : data) {
            temp = shortToBytes((short) i);
            System .arraycopy(temp, 0, result, resultIndex, temp.length);
            resultIndex += temp.length;
            }
        return result;
    }
}
