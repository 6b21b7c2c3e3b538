package com.dorrazo.bamboo.bizlogic.io;

/**
 * Common base of the stored entities (option code tables, draw-line records). They are written
 * and read by fastjson through their own getters and setters, so the base adds no state.
 */
public class BaseEntity {
}
