/*
 * Activity that does nothing beyond the base onCreate: it sets no layout and reads no intent.
 */
package com.dornenex.tabomsoftlib;

import android.app.Activity;
import android.os.Bundle;

public class PushReceiverActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
