// Stand-in for vivo push's action listener: onStateChanged(0) reports success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
