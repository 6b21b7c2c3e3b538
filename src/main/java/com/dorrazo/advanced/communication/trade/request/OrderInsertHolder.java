/*
 * Pairs a FixOrderInsertReqTBean with the request key string it goes with; both are set once in
 * the constructor and only read afterwards, as no setters exist.
 */
package com.dorrazo.advanced.communication.trade.request;

/**
 * 报单请求及其对应的请求键
 */
public class OrderInsertHolder {
    private FixOrderInsertReqTBean orderRequest;// 委托
    private String requestKey;

    public OrderInsertHolder(FixOrderInsertReqTBean orderRequest, String requestKey) {
        super();
        this.orderRequest = orderRequest;
        this.requestKey = requestKey;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public FixOrderInsertReqTBean getOrderRequest() {
        return orderRequest;
    }

}
