/*
 * Runnable that writes a page title to the fragment's title views, so the update can be posted and
 * run later.
 */
package com.dorrazo.bamboo.screen.fragment;

/**
 * 更新标题的runnable
 */
class SetTextRunnable implements Runnable {

    final WebViewFragment.FragmentChromeClient client;

    final String title;

    SetTextRunnable(WebViewFragment.FragmentChromeClient fragmentChromeClient, String title) {
        this.client = fragmentChromeClient;
        this.title = title;
    }

    @Override
    public void run() {
        // Style 1 writes the main title. Style 2 writes the interfacial title only when that flag
        // is on and its view exists. Any other style ignores the title.
        if (this.client.fragment.titleStyle == 1) {
            this.client.fragment.titleTextView.setText(this.title);
        } else if (this.client.fragment.titleStyle == 2 && this.client.fragment.interfacialTitle && this.client.fragment.interfacialTitleText != null) {
            this.client.fragment.interfacialTitleText.setText(this.title);
        }
    }
}
