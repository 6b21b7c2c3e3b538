/*
 * Declares an activity extending BaseActivity with no members of its own.
 */
package com.dorrazo.bamboo.screen.activity;

public class NoticeActivity extends BaseActivity {

}
