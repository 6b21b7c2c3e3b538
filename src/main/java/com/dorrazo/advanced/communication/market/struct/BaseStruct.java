package com.dorrazo.advanced.communication.market.struct;

/**
 * Common base of the JSON structures sent to the cloud services (price alarms). fastjson writes
 * them through their own getters, so the base holds no state.
 */
public class BaseStruct {
}
