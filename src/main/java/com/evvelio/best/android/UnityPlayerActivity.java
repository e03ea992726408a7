/*
 * Declares an empty subclass of UnityPlayerNativeActivity that adds no fields or behavior of its
 * own.
 */
package com.evvelio.best.android;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
