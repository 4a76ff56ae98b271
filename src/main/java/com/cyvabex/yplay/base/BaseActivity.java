/*
 * Base of the older activities; it only records the runtime class name.
 */
package com.cyvabex.yplay.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 旧版Activity基类：子类在onCreate中自行setContentView
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds the runtime subclass's full name, not BaseActivity's.
     */
    public final String className = getClass().getName();

}
