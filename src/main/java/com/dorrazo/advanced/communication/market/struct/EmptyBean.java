/*
 * Type with no fields or methods; an instance carries no data.
 */
package com.dorrazo.advanced.communication.market.struct;

public class EmptyBean {
}
