package com.dorrazo.advanced.communication.trade.base;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;

public class FixMessage {
    public byte[] body;
    public FixHead head = new FixHead();
    protected Map<String, FixTag> tagMap = new HashMap<>();
    public FixTailer tailer = new FixTailer();
    public List<FixTag> tags = new ArrayList<>();

    public String encode(int handShake) {
        String s = AppUtils.newStringBuilder("").append(this.head.toFixString()).toString();
        s = AppUtils.newStringBuilder(s).append(getBody()).toString();
        s = AppUtils.newStringBuilder(s).append(this.tailer.toFixString()).toString();
        int start9 = s.indexOf("\u00019=");
        int start9value = s.indexOf("\u0001", start9 + 1);
        int start10value = s.indexOf("\u000110=");
        try {
            int bodyLength = s.substring(start9value + 1, start10value + 1).getBytes("GBK").length;
            if (handShake == 3) {
                int start56value = s.indexOf("\u000156=");
                if (start56value >= 0) {
                    int start56valueFild = s.indexOf("\u0001", start56value + 1);
                    int temp = s.substring(start56valueFild + 1, start10value).getBytes("GBK").length;
                    if (temp > 0) {
                        // Pad the part after tag 56 to a multiple of 16 bytes with a 15100 field
                        int MOD = 16;
                        int r = temp % MOD;
                        if (r != 0) {
                            int rem = (MOD - r) - 7;
                            if (rem < 0) {
                                rem += MOD;
                            }
                            bodyLength += rem + 7;
                            StringBuilder topPadding = new StringBuilder();
                            topPadding.append("15100=");
                            for (int i = 0; i < rem; i++) {
                                topPadding.append(" ");
                            }
                            topPadding.append("\u0001");
                            StringBuilder headString = new StringBuilder(s);
                            headString.insert(start10value + 1, topPadding.toString());
                            s = headString.toString();
                        }
                    }
                }
            }
            this.head.setBodyLength(String.valueOf(bodyLength));
            s = s.substring(0, start9 + 3) + bodyLength + s.substring(start9value, s.length());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    public boolean parseFields(String message) {
        String[] data = message.split("\u0001");
        for (int i = 0; i < data.length; i++) {
            String msg = data[i];
            String[] fields = msg.split("=");
            if (fields.length >= 2) {
                this.head.setField(msg, fields);
                if (this.tagMap.containsKey(fields[0])) {
                    if (fields.length == 2) {
                        this.tagMap.get(fields[0]).setValue(fields[1]);
                    } else {
                        String value = msg.substring(msg.indexOf("=") + 1);
                        this.tagMap.get(fields[0]).setValue(value);
                    }
                }
            }
        }
        return true;
    }

    public FixTailer getTailer() {
        return this.tailer;
    }

    protected void buildIndex() {
        for (int i = 0; i < this.tags.size(); i++) {
            FixTag tag = this.tags.get(i);
            this.tagMap.put(tag.getTagNumber(), tag);
        }
    }

    public FixHead getHead() {
        return this.head;
    }

    public String getBody() {
        String s = "";
        for (int i = 0; i < this.tags.size(); i++) {
            FixTag tag = this.tags.get(i);
            if (tag.isRequired() || (tag.getValue() != null && !"".equals(tag.getValue()))) {
                s = AppUtils.newStringBuilder(s).append(tag.toFieldString()).toString();
            }
        }
        return s;
    }

    public void parse(String data) {
        parseFields(data);
    }

    /**
     * Copies the bytes between the end of the first match of bytesToFind and the
     * following SOH delimiter into body.
     */
    public void extractBody(byte[] srcBytes, String bytesToFind) {
        byte[] searchBytes = bytesToFind.getBytes();
        int searchBytesCount = searchBytes.length;
        boolean foundMatch = false;
        int matchEndIndex = 0;
        int foundEndIndex = 0;
        for (int i = 0; i < srcBytes.length - searchBytesCount; i++) {
            for (int j = 0; j < searchBytesCount; j++) {
                if (srcBytes[i + j] != searchBytes[j]) {
                    break;
                }
                if (j == searchBytesCount - 1) {
                    foundMatch = true;
                    matchEndIndex = i + j;
                    break;
                }
            }
            if (foundMatch) {
                break;
            }
        }
        if (foundMatch) {
            byte[] tailSymbol = "\u0001".getBytes();
            int tailSymbolBytes = tailSymbol.length;
            for (int i = matchEndIndex; i < srcBytes.length - 1; i++) {
                for (int j = 0; j < tailSymbolBytes; j++) {
                    if (srcBytes[i + j] != tailSymbol[j]) {
                        break;
                    }
                    if (j == tailSymbolBytes - 1) {
                        foundEndIndex = i + j;
                        this.body = new byte[((foundEndIndex - matchEndIndex) - 1)];
                        System.arraycopy(srcBytes, 1 + matchEndIndex, this.body, 0, (foundEndIndex - matchEndIndex) - 1);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns 1 if checksum and body length match, -1 on a checksum mismatch,
     * -2 on a body length mismatch and -3 on an error.
     */
    public static int validate(String message, byte[] srcBytes) {
        int checkSum = 0;
        try {
            if (!AppConstants.useReceivedBytes) {
                srcBytes = message.getBytes("GBK");
            }
            int fineStart = srcBytes.length - 7;
            long sum = 0;
            for (int i = 0; i < fineStart; i++) {
                sum += (long) (srcBytes[i] & 255);
            }
            String checkField = String.format("%03d", new Object[]{Long.valueOf(sum % 256)});
            if (!TradeUtils.extractField(message, "10").equals(checkField)) {
                return -1;
            }
            int bodyStart = message.indexOf("\u0001", message.indexOf("\u00019=") + 1);
            int bodyEnd = message.indexOf("\u000110=");
            try {
                checkSum = message.substring(bodyStart + 1, bodyEnd + 1).getBytes("GBK").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String strPacketBodyLen = TradeUtils.extractField(message, "9");
            if (strPacketBodyLen.isEmpty()) {
                return -2;
            }
            int packetBodyLen = Integer.parseInt(strPacketBodyLen);
            if (packetBodyLen != checkSum) {
                return -2;
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return -3;
        }
    }
}
