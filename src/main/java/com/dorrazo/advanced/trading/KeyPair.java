/*
 * Holds two strings that are never null, joined by a comma in toKey and split back by parse;
 * setters and the two-argument constructor ignore null, and isEmpty looks only at the first part.
 */
package com.dorrazo.advanced.trading;

public class KeyPair {
    private String first;
    private String second;

    public KeyPair() {
        this.first = "";
        this.second = "";
    }

    public void clear() {
        this.first = "";
        this.second = "";
    }

    public String getFirst() {
        return this.first;
    }

    public String toKey() {
        return this.first + "," + this.second;
    }

    public String getSecond() {
        return this.second;
    }

    public boolean isEmpty() {
        return this.first.isEmpty();
    }

    public KeyPair copy() {
        KeyPair keyPair = new KeyPair();
        keyPair.first = this.first;
        keyPair.second = this.second;
        return keyPair;
    }

    public void setFirst(String first) {
        if (first != null) {
            this.first = first;
        }
    }

    public void setSecond(String second) {
        if (second != null) {
            this.second = second;
        }
    }

    /**
     * Takes the first two comma-separated parts: "a,b,c" gives a and b. For "a" or "a," (split
     * drops trailing empties) index 1 throws, keeping the new first part and the old second; a
     * null key changes nothing.
     */
    public void parse(String key) {
        try {
            this.first = key.split(",")[0];
            this.second = key.split(",")[1];
        } catch (Exception e) {
            if (this.first == null) {
                this.first = "";
            }
            if (this.second == null) {
                this.second = "";
            }
        }
    }

    public KeyPair(String first, String second) {
        this.first = "";
        this.second = "";
        if (first != null) {
            this.first = first;
        }
        if (second != null) {
            this.second = second;
        }
    }
}
