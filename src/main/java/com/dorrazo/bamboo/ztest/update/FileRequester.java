/*
 * Sends a file request for the given type through the stock handler's client socket. Each request
 * is tagged with a rolling sequence number, carried in the bean's file-name field. An IOException,
 * including a failure to obtain the handler, reaches the caller; any other exception is logged and
 * swallowed. A missing socket is only logged.
 */
package com.dorrazo.bamboo.ztest.update;

import app.common.log.AppLogger;
import app.market.option.MarketRequestHandler;
import app.market.option.OptionManager;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.request.GetFileReqTBean;

/**
 * 行情请求文件
 * 
 */
public class FileRequester {
    /**
     * Shared by all calls and advanced before use, so the first request sent carries "2".
     */
    private static int requestSeq = 1;

    /**
     * 行情请求服务器文件
     */
    public static void requestFile(int reqFileType) throws java.io.IOException {
        try {
            GetFileReqTBean reqBean = new GetFileReqTBean(AppConstants.GET_FILE_REQ_ID, reqFileType, "0.0");
            // 生成请求序列号
            if (requestSeq >= 65535)
                requestSeq = 1;
            else
                requestSeq++;
            String reqSeq = Integer.toString(requestSeq);
            reqBean.setFileName(reqSeq);
            AppLogger.logFrame("Quote", "Test "+"行情请求文件...reqFileType:"+reqFileType+"      OldVer:"+reqBean.getChecksum());
            MarketRequestHandler stockHandler = null;
            try {
                stockHandler = OptionManager.getInstance().getStockHandler();
            } catch (java.lang.Exception e) {
                throw new java.io.IOException("getStockHandler failed, reqFileType:" + reqFileType, e);
            }
            if (stockHandler.clientSocket != null) {
                stockHandler.clientSocket.sendRequest(reqBean);
            } else {
                AppLogger.logFrame("Quote", "方法requestFile(int reqFileType)异常，clientSocket为null");
            }
        } catch (java.io.IOException ex) {
            // Rethrown here so the IOException is not caught by the generic handler below, which
            // would only log it.
            throw ex;
        } catch (java.lang.Exception e) {
            AppLogger.logException("行情请求文件报错reqFileType:" + reqFileType, e, true);
        }
    }
}
