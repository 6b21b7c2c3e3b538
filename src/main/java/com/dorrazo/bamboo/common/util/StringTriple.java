/*
 * Holds three strings set once in the constructor and exposed only through getters; the fourth
 * constructor argument is ignored.
 */
package com.dorrazo.bamboo.common.util;

public class StringTriple {
   private String first;
   private String second;
   private String third;

   public StringTriple(String first, String second, String third, String unused) {
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public String getThird() {
      return this.third;
   }

   public String getFirst() {
      return this.first;
   }

   public String getSecond() {
      return this.second;
   }
}
